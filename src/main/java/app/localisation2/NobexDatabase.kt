/*
 * Ties a transacter, a NobexQueries instance and the schema to one SqlDriver. create builds the
 * models and localisation tables and their indexes for a new database. migrate only adds the
 * localisation table and index when moving up from version 1 or earlier.
 */
package app.localisation2

import app.localisation.Database
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class NobexDatabase(
    driver: SqlDriver
) : TransacterImpl(driver), Database {
    /**
     * Built over the same driver as this transacter, so its statements run on that connection.
     */
    val queries: NobexQueries = NobexQueries(this, driver)

    public object Schema : SqlDriver.Schema {
        // create must produce the same tables that migrate leaves on an upgraded older database.
        override val version: Int = 2

        // Creates the localisation table when upgrading past version 1.
        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
            // Example: oldVersion 1 and newVersion 2 runs the block, while oldVersion 2 skips it,
            // so the table is never created twice.
            if (oldVersion <= 1 && newVersion > 1) {
                driver.execute(null, """
          |CREATE TABLE localisation(
          |  key TEXT NOT NULL PRIMARY KEY,
          |  translation TEXT NOT NULL
          |)
          """.trimMargin(), 0)
                driver.execute(null, "CREATE INDEX localisation_key ON localisation(key)", 0)
            }
        }

        public override fun create(driver: SqlDriver) {
            driver.execute(null, """
      |CREATE TABLE models (
      |  modelType TEXT NOT NULL PRIMARY KEY,
      |  modelJSON TEXT NOT NULL
      |)
      """.trimMargin(), 0)
            driver.execute(null, """
      |CREATE TABLE localisation(
      |  key TEXT NOT NULL PRIMARY KEY,
      |  translation TEXT NOT NULL
      |)
      """.trimMargin(), 0)
            // The indexes come after both tables, since CREATE INDEX needs its table to exist.
            driver.execute(null, "CREATE INDEX models_modelType ON models(modelType)", 0)
            driver.execute(null, "CREATE INDEX localisation_key ON localisation(key)", 0)
        }
    }
}
