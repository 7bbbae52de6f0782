/*
 * Holds client feature flags, SDK keys and ad settings that Gson fills from JSON: each annotated
 * field takes the named key, and every other field takes its own name. After loading,
 * setupIfNeeded records the UTC receive time and the current app version. isValid later checks
 * both against the present, so a stored copy expires after one day or whenever the app version
 * changes.
 */
package com.bralevio.v3.rc.pojomodel

import app.state.getAppVersion

import app.state.DeviceInfo
import com.google.gson.annotations.SerializedName as LocalCacheRefresher
import java.util.Calendar
import java.util.TimeZone

class ClientFeaturesModel : PagesFeatureModel() {

    /**
     * Ad Marvel settings
     */
    var adMarvelPartnerID: String? = null
    var adMarvelFGInterstitialMinIntervar = 0
    var adMarvelBannerRefreshIntervar = 0
    var adMarvelInterstitialSiteID: String? = null
    var adMarvelInterstitialTimeout = 0

    @LocalCacheRefresher("adInBrowsePage")
    var isAdInBrowse = false
    @LocalCacheRefresher("isAMSupport")
    var isAudioSDKAvailable = false
    /**
     * This has no public setter and no annotation, so only the JSON key isSmartlookSupport or the
     * default false sets it.
     */
    var isSmartlookSupport = false
        private set

    @LocalCacheRefresher("AMAPIKey")
    var audioSdkKey: String? = null

    @LocalCacheRefresher("defaultStationID")
    var defaultStation: String? = null

    @LocalCacheRefresher("voice_recognition_availability")
    var isVoiceEnabled = false
    /**
     * This is set the same way as isSmartlookSupport, from the JSON key featureLocation.
     */
    var featureLocation = false
        private set
    @LocalCacheRefresher("isHttp1")
    var excludeHttp2 = false


    @LocalCacheRefresher("facebookApplicationId")
    var facebookApplicationId: String? = null

    @LocalCacheRefresher("featureLoginButton")
    var loginEnabled = false

    @LocalCacheRefresher("featureKissTV")
    var kissTVEnabled = false

    @LocalCacheRefresher("featureWebCam")
    var webcamEnabled = false

    @LocalCacheRefresher("is_rating_available")
    var isRatingOn = false

    @LocalCacheRefresher("CLIENT_VERSION_KEY")
    var clientVersion: String? = null

    /**
     * This is in epoch milliseconds, written by setupIfNeeded; the default 0 always fails the time
     * check in isValid.
     */
    @LocalCacheRefresher("RECEIVE_DATE_KEY")
    var receiveDate: Long = 0

    @LocalCacheRefresher("googleAnalyticsID")
    var googleAnalyticsClientID: String? = null

    @LocalCacheRefresher("googleApplicationId")
    var googleAppIdKey: String? = null

    @LocalCacheRefresher("pushRegID")
    var pushRegId: String? = null

    @LocalCacheRefresher("player_items_available")
    var playerItemsAvailable: Boolean = false

    @LocalCacheRefresher("featureStationSwitching")
    var stationSwitchingEnabled: Boolean = false

    @LocalCacheRefresher("sendLogs")
    var sendLogs: Boolean = false

    @LocalCacheRefresher("pushServiceToUse")
    var pushService: String? = null

    @LocalCacheRefresher("kissTVURL")
    var tvURL: String? = null

    @LocalCacheRefresher("kissTVName")
    var tvStationName: String? = null

    @LocalCacheRefresher("kissTVStrapline")
    var tvStrapLine: String? = null

    @LocalCacheRefresher("firebase")
    var firebaseKeys: FirebaseKeys? = null

    var featureAds: AdsModel? = null

    @LocalCacheRefresher("twitter")
    var twitterKeys: Twitter? = null

    var logsEmailTo: String? = null

    var youtubeApiKey:String? = null

    @LocalCacheRefresher("featureSendLogButton")
    var isSendLogEnabled = false



    var tritonMount: String? = ""
    @Transient
    var exoplayerSettings: ExoplayerSettings? = null
    @LocalCacheRefresher("SCInWebView")
    var isSCInWebView = false


    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)
        // This stamps the moment of setup, which isValid measures the one-day lifetime from.
        receiveDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        clientVersion = deviceUtils.getAppVersion()
    }

    override fun isValid(deviceUtils: DeviceInfo): Boolean {
        val date = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The cutoff is now minus one day, so a model stamped at 10:00 UTC passes until 10:00 UTC
        // the next day.
        date.add(Calendar.DAY_OF_YEAR, -1)
        val timeOk: Boolean = receiveDate >= date.timeInMillis
        val appVersion: String = deviceUtils.getAppVersion()
        // A null clientVersion never equals the version string, so a model that setupIfNeeded has
        // not stamped is invalid.
        val versionOk = this.clientVersion == appVersion
        return timeOk && versionOk
    }

    /**
     * These are buffer and allocation sizes, all zero by default; the exoplayerSettings field
     * holding them is never filled by parsing.
     */
    data class ExoplayerSettings(var exoMinBufferMs: Int = 0,
                                 var exoMaxBufferMs: Int = 0,
                                 var exoBufferForPlaybackMs: Int = 0,
                                 var exoBufferForPlaybackAfterRebufferMs: Int = 0,
                                 var exoIndividualAllocationSize: Int = 0,
                                 var exoInitialAllocationCount: Int = 0)

    /**
     * This is read from the nested "firebase" JSON object.
     */
    class FirebaseKeys {
        @LocalCacheRefresher("firebase_app_id")
        var applicationId: String? = null

        @LocalCacheRefresher("firebase_api_key")
        var apiKey: String? = null

        @LocalCacheRefresher("firebase_app_db_url")
        var databaseUrl: String? = null

        @LocalCacheRefresher("firebase_gcm_sender_id")
        var senderKey: String? = null
    }

    /**
     * This is read from the nested "twitter" JSON object.
     */
    class Twitter {
        @LocalCacheRefresher("twitter_key")
        var twitterKey: String? = null

        @LocalCacheRefresher("twitter_secret")
        var twitterSecret: String? = null
    }

}
