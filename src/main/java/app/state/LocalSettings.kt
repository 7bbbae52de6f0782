package app.state

import android.content.Context
import app.json.GsonHelper
import com.bralevio.v3.rc.pojomodel.DeepLinkModel
import com.bralevio.v3.rc.pojomodel.search.RecentSearchModel
import com.bralevio.v3.rc.pojomodel.search.SearchViewItem
import java.util.ArrayList

class LocalSettings(context: Context) {
    /**
     * The application context keeps this holder from retaining an Activity.
     */
    val prefs = context.applicationContext.getSharedPreferences("nobex_local_settings", Context.MODE_PRIVATE)

    val selectedStation: String
        get() = prefs.getString("selected_station_key", "91324") ?: "91324"

    val recentSearch: RecentSearchModel
        get() {
                val json = prefs.getString("nobex.preferences.recent_searches.key", "")
                // A missing or blank stored value yields an empty model instead of a parse.
                return if (json.isNullOrBlank()) RecentSearchModel() else GsonHelper().fromJson(
                    RecentSearchModel::class.java,
                    json
                )
        }

    fun setUserEmail(email: String?) {
        // A null email removes the key. apply() writes asynchronously.
        prefs.edit().putString("nobex.preferences.user.email", email).apply()
    }

    /**
     * The fields below are in memory only and start fresh with each instance.
     */
    var loaded = false

    var refreshing = false
    /**
     * The station of the tile last selected (a live stream's station): the station id that the live-station
     * requests carry and that playback requests report instead of the selected one.
     */
    var activeStationId = ""
    var deepLinkModel: DeepLinkModel? = null
    var lastSearch: String = ""
    val recentSearches = ArrayList<SearchViewItem>()

    val preferences get() = prefs

    val selectedStationId: String
        get() = selectedStation

    fun currentStationId(): String = selectedStation

    val stationId: String
        get() = activeStationId

    val liveStreamId: String
        get() = activeStationId

    var autoPlayDisabled = false
    var isLocked = false
    var hearts = 0

    fun loadRecentSearches(): RecentSearchModel = recentSearch

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun setPreference(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    val isPushNotificationEnabled: Boolean
        get() = prefs.getBoolean("nobex.preferences.notification.enable.key", true)

    fun getLastPushMessageId(): String? = prefs.getString("nobex.preferences.push.last.message.key", null)

    fun saveLastPushMessageId(id: String) {
        prefs.edit().putString("nobex.preferences.push.last.message.key", id).apply()
    }

    fun getPushNotificationId(): Int = prefs.getInt("nobex.preferences.push.notification.id.key", 0)

    fun updatePushNotificationId(id: Int) {
        prefs.edit().putInt("nobex.preferences.push.notification.id.key", id).apply()
    }

    /** Marks each of the permissions as declined (or not) by the user. */
    fun saveMultiplePermissionList(permissions: List<String>, declined: Boolean) {
        val editor = prefs.edit()
        permissions.forEach { editor.putBoolean("nobex.preferences.permission.$it", declined) }
        editor.apply()
    }

    /**
     * The address of the app's server: the stored setting, else the JVM property "nobex.server.url" (runs and
     * tests on this machine point it at a local server), else the real server.
     */
    var serverUrl: String
        get() = prefs.getString("nobex.preferences.server.url.key", null)
            ?: System.getProperty("nobex.server.url", "https://radio.example/")
        set(value) {
            prefs.edit().putString("nobex.preferences.server.url.key", value).apply()
        }

}

fun LocalSettings.getSelectedStation(): String = selectedStation
