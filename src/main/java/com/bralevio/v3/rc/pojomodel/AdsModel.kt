/*
 * Holds ad configuration read from JSON by Gson. It has one nested model for the general ad IDs,
 * one for the floating ad and one for trigger flags. Every property has an initializer, and each
 * nested data class has defaults for all its parameters. Kotlin then generates a no-arg
 * constructor, so a key missing from the JSON keeps its default value.
 */
package com.bralevio.v3.rc.pojomodel

import com.google.gson.annotations.SerializedName

class AdsModel {

    /**
     * When reading JSON, either "adMob" or "facebook" fills this field, and when writing, Gson
     * uses "adMob".
     */
    @SerializedName(alternate = ["facebook"], value = "adMob")
    val adModel: GeneralAdModel = GeneralAdModel()

    @SerializedName("floating_ad")
    val floatingAd: OguryAdModel = OguryAdModel()

    /**
     * These keys use the property names unchanged, and they hold the listed values when the JSON
     * omits them.
     */
    val supplier = "adMob"
    val minTimeInterval = 30
    val activityNativeStartPosition = 1
    val activityNativeFrequency = 3
    val playlistNativeStartPosition = 1
    val playlistNativeFrequency = 3

    val triggers = AdTriggers()

    /**
     * Each ID maps to the key in its annotation and stays an empty string if that key is absent.
     */
    data class GeneralAdModel(
        @SerializedName("GoogleAdInterstitialUnitID")
        val interstitialUnitID: String = "",

        @SerializedName("GoogleAdNativeID")
        val nativeID: String = "",

        @SerializedName("GoogleAdNativeIDLarge")
        val nativeIDLarge: String = "",

        @SerializedName("GoogleAdInterstitialNoVideo")
        val interstitialNoVideo: String = "",

        @SerializedName("GoogleAppId")
        val appId: String = "",

        @SerializedName("GoogleAdvancedNativeAd")
        val advancedNativeAd: String = "",

        @SerializedName("GoogleAdUnitID")
        val adUnitID: String = "",

        @SerializedName("FacebookNativeDefault")
        val facebookNativeId: String = "",

        @SerializedName("FacebookInterstitialDefault")
        val facebookInterstitialId: String = ""
    )

    /**
     * The JSON keys carry an "ogury_" prefix, while the Kotlin names drop it.
     */
    data class OguryAdModel(
        @SerializedName("ogury_asset_key")
        val assetKey: String = "",

        @SerializedName("ogury_floating_ad_after_scroll")
        val afterScroll: Boolean = false,

        @SerializedName("ogury_floating_ad_delay")
        val delay: Int = 0,

        @SerializedName("ogury_floating_ad_id")
        val adId: String = "'"
    )

    /**
     * The keys are the property names, and every trigger is false unless the JSON sets it.
     */
    data class AdTriggers(
        val onPlay: Boolean = false,
        val onStop: Boolean = false,
        val onTransition: Boolean = false,
        val onLaunch: Boolean = false
    )
}
