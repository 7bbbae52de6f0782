/*
 * Implements KeyValueStore over a SQLDelight database file, opened through an Android SQLite
 * driver when the store is built. Request replies and stream models share the same save and find
 * queries, keyed by the endpoint's name or by the stream URL.
 */
package app.repository

import android.content.Context
import android.util.Log
import app.localisation2.NobexDatabase
import app.domain.ApiEndpoint
import app.presentation.replacePlaceholders
import com.squareup.sqldelight.android.AndroidSqliteDriver

class SqlKeyValueStore(context: Context): KeyValueStore {
    val queries = run {
        val driver = AndroidSqliteDriver(
            NobexDatabase.Schema,
            context,
            "NobexBase.db"
        )
        NobexDatabase(driver).queries
    }

    override fun saveStreamModel(streamUrl: String, jsonModel: String) {
        queries.save(streamUrl, jsonModel)
    }
    override fun saveSetting(key: String, value: String) {
        queries.update(key, value)
    }
    override fun loadRequestJson(requestType: ApiEndpoint): String? {
        // Returns null when no row has the endpoint's name; executeAsOneOrNull throws if more than
        // one row matches.
        return queries.find(requestType.name).executeAsOneOrNull()
    }
    override fun loadLocalisations(): LinkedHashMap<String, String> {
        val localisationQuery = queries.getLocalisationQuery()
        // The LinkedHashMap keeps query order, with placeholders replaced in each translation; a
        // repeated key keeps its last translation.
        return localisationQuery.executeAsList().also {
            Log.d("NOBEX_V3", ":Localisation strings requested", null)
        }.associateTo(LinkedHashMap()) { localisation ->
            localisation.key to replacePlaceholders(localisation.translation)
        }
    }
    override fun saveRequestJson(requestType: ApiEndpoint, jsonModel: String) {
        queries.save(requestType.name, jsonModel)
    }

    override fun loadStreamJson(streamUrl: String): String? {
        return queries.find(streamUrl).executeAsOneOrNull()
    }
}
