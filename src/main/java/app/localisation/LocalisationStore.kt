/*
 * Contract for saving and updating translations by key, returning query objects instead of rows
 * for listing and lookup.
 */
package app.localisation

import app.cache.LocalisationQuery
import app.localisation2.NobexQueries

interface LocalisationStore {
    fun save(
        key: String,
        translation: String
    )
    fun getLocalisationQuery(): LocalisationQuery<*>
    fun find(key: String): NobexQueries.ModelQuery<*>
    fun update(key:String,translation: String)
}
