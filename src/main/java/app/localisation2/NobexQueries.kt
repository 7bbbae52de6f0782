/*
 * Runs the raw SQL for the model and localisation stores. Writes use INSERT OR REPLACE, and reads
 * are returned as Query objects. After each write, the listeners held by database.queries are
 * notified so that subscribed queries run again. A model save notifies the model and localisation
 * listeners, and a localisation update notifies the queries list.
 */
package app.localisation2

import app.localisation.Localisation
import app.localisation.LocalisationStore
import java.util.concurrent.CopyOnWriteArrayList
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import app.cache.LocalisationQuery

class NobexQueries(
    val database: NobexDatabase,
    driver: SqlDriver
) : TransacterImpl(driver), LocalisationStore {
    val driver: SqlDriver = driver

    /**
     * With modelType as the primary key, saving a type that already exists overwrites its JSON.
     */
    override fun save(modelType: String, modelJSON: String) {
        driver.execute(-2003625883, """INSERT OR REPLACE INTO models(modelType, modelJSON)
    |VALUES (?, ?)""".trimMargin(), 2) {
            bindString(1, modelType)
            bindString(2, modelJSON)
        }
        // Uses the same identifier as the execute call above; the lists are read from
        // database.queries when the notification fires.
        notifyQueries(-2003625883, {database.queries.run {
            modelListeners+localisationListeners
        }})
    }

    /**
     * ModelQuery instances are registered here; CopyOnWriteArrayList lets notification iterate a
     * snapshot while queries join or leave.
     */
    val modelListeners: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Every call builds a new LocalisationQuery that maps rows into Localisation entries.
     */
    override fun getLocalisationQuery(): LocalisationQuery<Localisation> {
        return LocalisationQuery(queries, driver, CursorRowMapper(LocalisationEntryFactory))
    }

    /**
     * Returns a query for the JSON text; a type that was never saved gives no row.
     */
    override fun find(type: String): ModelQuery<String> = ModelQuery(type, StringRowMapper)

    override fun update(key: String, translation: String) {
        driver.execute(-2092654204, """INSERT OR REPLACE INTO localisation(key, translation)
    |VALUES(?, ?)""".trimMargin(), 2) {
            bindString(1, key)
            bindString(2, translation)
        }
        // Only the queries list is notified, so model listeners do not run again after a
        // localisation update.
        notifyQueries(-2092654204, {database.queries.queries})
    }

    /**
     * An inner class, so execute can reach the driver and register in modelListeners.
     */
    inner class ModelQuery<out T : Any>(val type: String, mapper: (SqlCursor) -> T
    ) : Query<T>(modelListeners, mapper) {
        /**
         * The primary-key match with LIMIT 1 yields zero or one row.
         */
        override fun execute(): SqlCursor = driver.executeQuery(1208871632,
            "SELECT modelJSON FROM models WHERE modelType = ? LIMIT 1", 1) {
            bindString(1, type)
        }

        override fun toString(): String = "AppSQL.sq:getModel"
    }

    /**
     * localisationListeners is notified only by save, while queries is notified by update.
     */
    val localisationListeners: MutableList<Query<*>> = CopyOnWriteArrayList()
    val queries: MutableList<Query<*>> = CopyOnWriteArrayList()
}
