/*
 * Holds one station's settings as read from JSON by Gson: share texts, ad site IDs, feature flags,
 * colours, logo, name and its pages. @SerializedName maps JSON keys that differ from the property
 * names, so the key "featurePlaylist" fills playlistEnabled.
 */
package com.bralevio.v3.rc.pojomodel

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also gives the class a no-argument constructor. When
 * Gson uses that constructor, keys missing from the JSON keep the defaults shown here, such as
 * false flags, empty colour strings and null texts.
 */
data class StationModel(

    var shareText: String? = null,
    var onDemandShareText: String? = null,
    var twitterShareText: String? = null,
    var adMarvelBannerSiteID: String? = null,
    var adMarvelInterstitialSiteID: String? = null,
    var adMarvelFGInterstitialSiteID: String? = null,

    @SerializedName("featurePlaylist")
    var playlistEnabled: Boolean = false,

    @SerializedName("featureHideShowThumbnailsInList")
    var showThumbnailHidden: Boolean = false,

    var currentShowFontColor: String = "",

    var currentShowBackgroundColor: String = "",

    var themeColor: String = "",

    var themeColorDark: String = "",

    var hideEqualizer: Boolean = false,

    var waitForPreRoll: Boolean = false,

    @SerializedName("logoUrl")
    var stationLogoUrl: String? = null,

    var stationName: String? = null,

    var stationStrapline: String? = null,

    @SerializedName("IsMainStation")
    var mainStation: Boolean = false,

    var stationWLS: String? = null,

    var stationShareLink: String? = null,

    /*
       Transient, so it is not read from or written to JSON.
     */
    @Transient
    var stationindex: Int = 0,

    var onDemandOnly: Boolean = false,

    @SerializedName("pages")
    var pages: List<PageModel>? = null,

) : BaseRefreshModel() {
}
