package app.localisation2

import app.localisation.Database
import xe.d_2
import ye.c_2

class NobexDatabase(
    driver: d_2
) : we.d_2(driver), Database {
    val queries: NobexQueries = NobexQueries(this, driver)

    public object Schema : c_2.a_2 {
        // Creates the localisation table when upgrading past version 1.
        override fun a(driver: d_2, oldVersion: Int, newVersion: Int) {
            // Runs only when crossing version 1: 1→2 creates the table, 2→3 skips it. Plain CREATE
            // TABLE fails if the table already exists.
            if (oldVersion <= 1 && newVersion > 1) {
                driver.S(null, """
          |CREATE TABLE localisation(
          |  key TEXT NOT NULL PRIMARY KEY,
          |  translation TEXT NOT NULL
          |)
          """.trimMargin(), null)
                driver.S(null, "CREATE INDEX localisation_key ON localisation(key)", null)
            }
        }

        // Fresh install path; keep the localisation DDL identical to the upgrade branch so both
        // paths give the same schema.
        public override fun b(driver: d_2) {
            driver.S(null, """
      |CREATE TABLE models (
      |  modelType TEXT NOT NULL PRIMARY KEY,
      |  modelJSON TEXT NOT NULL
      |)
      """.trimMargin(), null)
            driver.S(null, """
      |CREATE TABLE localisation(
      |  key TEXT NOT NULL PRIMARY KEY,
      |  translation TEXT NOT NULL
      |)
      """.trimMargin(), null)
            driver.S(null, "CREATE INDEX models_modelType ON models(modelType)", null)
            driver.S(null, "CREATE INDEX localisation_key ON localisation(key)", null)
        }
    }
}
