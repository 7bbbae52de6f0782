package app.localisation2

import app.localisation.Localisation
import app.localisation.LocalisationStore
import java.util.concurrent.CopyOnWriteArrayList
import xe.d_2
import ye.b_2
import ye.c_2

class NobexQueries(
    val database: NobexDatabase,
    driver: d_2
) : we.d_2(driver), LocalisationStore {
    val driver: c_2 = driver

    /**
     * modelType is the primary key, so saving an existing type replaces its row.
     */
    override fun save(modelType: String, modelJSON: String) {
        driver.S(-2003625883, """INSERT OR REPLACE INTO models(modelType, modelJSON)
    |VALUES (?, ?)""".trimMargin()) {
            a(1, modelType)
            a(2, modelJSON)
        }
        // Both model and localisation listener lists are notified after a model write.
        e(-2003625883, {database.queries.run {
            modelListeners+localisationListeners
        }})
    }

    /**
     * Copy-on-write, so listeners can be added or removed during notification.
     */
    val modelListeners: MutableList<we.a_2<*>> = CopyOnWriteArrayList()

    /**
     * Each call builds a new query registered on queries, which update() notifies.
     */
    override fun getLocalisationQuery(): we.b_2<Localisation> {
        return we.b_2(queries, driver, CursorRowMapper(LocalisationEntryFactory))
    }

    /**
     * Registered on modelListeners, so save() notifies it.
     */
    override fun find(type: String): ModelQuery<String> = ModelQuery(type, StringRowMapper)

    override fun update(key: String, translation: String) {
        driver.S(-2092654204, """INSERT OR REPLACE INTO localisation(key, translation)
    |VALUES(?, ?)""".trimMargin()) {
            a(1, key)
            a(2, translation)
        }
        // Only the queries list is notified; model listeners are untouched.
        e(-2092654204, {database.queries.queries})
    }

    inner class ModelQuery<out T : Any>(val type: String, mapper: (b_2) -> T
    ) : we.a_2<T>(modelListeners, mapper) {
        /**
         * The primary key allows at most one row per type.
         */
        override fun a(): b_2 = driver.t(1208871632,
            "SELECT modelJSON FROM models WHERE modelType = ? LIMIT 1", 1) {
            a(1, type)
        }

        override fun toString(): String = "AppSQL.sq:getModel"
    }

    val localisationListeners: MutableList<we.a_2<*>> = CopyOnWriteArrayList()
    val queries: MutableList<we.a_2<*>> = CopyOnWriteArrayList()
}
