package app.state

import android.content.Context
import app.json.GsonHelper
import com.bralevio.v3.rc.pojomodel.DeepLinkModel
import com.bralevio.v3.rc.pojomodel.search.RecentSearchModel
import java.util.ArrayList

class LocalSettings(context: Context) {
    /**
     * The application context keeps this holder from retaining an Activity.
     */
    private val prefs = context.applicationContext.getSharedPreferences("nobex_local_settings", Context.MODE_PRIVATE)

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
    var searchQuery = ""
    var deepLinkModel: DeepLinkModel? = null
    var lastSearch: String = ""
    val recentSearches = ArrayList<RecentSearchModel>()

}
