/*
 * Maps a feature-settings JSON object onto properties through Gson. @SerializedName binds a
 * property to a differently named key, unannotated properties bind by their own name, and
 * @Transient ones are skipped. Most setters are private, so values come from Gson's reflection,
 * and callers can reassign only stations, numOfColumns and isDownloadsenabled.
 */
package com.bralevio.v3.rc.pojomodel

import com.google.gson.annotations.SerializedName

open class PagesFeatureModel : BaseRefreshModel() {

    /**
     * These are instance fields, not constants, and the transient mark keeps Gson from reading or
     * writing them.
     */
    @Transient
    val GLOBAL_PAGES_KEY: String = "global_pages"

    @Transient
    val KEY_MESSAGE_TITLE: String = "title"
    @Transient
    val KEY_MESSAGE_LINK: String = "URL"
    @Transient
    val KEY_MESSAGE_OPERATION: String = "operation"
    @Transient
    val KEY_MESSAGE_SOURCE: String = "source"

    /**
     * Transient, so Gson leaves this null even when the JSON has a message object, and the private
     * setter limits assignment to code inside this class.
     */
    @Transient
    var message: Map<String, String>? = null
        private set
    @SerializedName("stationInfo")
    var stations: Map<String, StationModel>? = null
    @SerializedName("reverseSchedule")
    var isReversed: Boolean = false
        private set
    @SerializedName("showExtraAds")
    var isExtraAdAvailable: Boolean = false
        private set
    @SerializedName("subscriptionTermsDetailed")
    var detailedTerms: String? = null
        private set
    /**
     * With no annotation, Gson binds this to a JSON key spelled exactly isLimitedAdsCount. A
     * missing key leaves the false default, because the no-arg constructor runs first.
     */
    var isLimitedAdsCount: Boolean = false
        private set
    var adInHomeHero: Boolean = false
        private set
    @SerializedName("homeTileMargin")
    var tilesMarginEnabled: Boolean = false
        private set
    @SerializedName("isStretchedStationImage")
    var stretchedHero: Boolean = false
        private set
    @SerializedName("isWhiteBackground")
    var isWhiteBg: Boolean = false
        private set
    @SerializedName("notificationBarFull")
    var isNotificationFull: Boolean = false
        private set
    @SerializedName("is_subscribed")
    var isSubscribed: Boolean = false
        private set
    var numOfColumns: Int = 0
    @SerializedName("isShowOnDemandCategories")
    var isOnDemandCategories: Boolean = false
        private set
    @SerializedName("featurePush")
    var isPushEnabled: Boolean = false
        private set
    @SerializedName("pushSenderID")
    var pushSenderId: String? = null
        private set
    var isShowLoginFirst: Boolean = false
        private set
    @SerializedName("is_downloads_enabled")
    var isDownloadsenabled: Boolean = false

    var isPersonalizedMode: Boolean = false
        private set
    val mixPanelAnalyticsID: String = ""

    var isChromecastOn: Boolean = false
        private set
    var isPremiumSubscriptionValid: Boolean = false
        private set
    var shouldUseExoPlayer: Boolean = false
        private set
}
