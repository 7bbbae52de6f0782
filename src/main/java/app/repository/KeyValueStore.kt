/*
 * Declares storage for request replies keyed by endpoint, stream models keyed by URL, settings and
 * localised strings; SqlKeyValueStore implements it over SQLite.
 */
package app.repository

import app.domain.ApiEndpoint

interface KeyValueStore {
    fun saveStreamModel(streamUrl: String, jsonModel: String)
    fun saveSetting(key: String, value: String)
    fun loadRequestJson(requestType: ApiEndpoint): String?
    fun loadLocalisations(): LinkedHashMap<String, String>
    fun loadStreamJson(streamUrl: String): String?
    fun saveRequestJson(requestType: ApiEndpoint, jsonModel: String)
}
