package app.cache

import com.squareup.sqldelight.db.SqlDriver

abstract class QueryNotifier(driver: SqlDriver) {
  val driver: SqlDriver = driver

  fun refreshQueries(identifier: Int, queries: () -> List<Query<*>>) {
    // With a query cache present, the queries are only registered under the given key
    // (the first registration wins) and nothing is notified here.
    val cache = driver.currentTransaction() as? QueryCache

    if (cache != null) {
      if (cache.queries.containsKey(identifier)) return
      cache.queries[identifier] = queries
    } else {
      // Without a cache, the supplier runs at once.
      queries()
        .forEach {
          // Listeners are called under their own query's lock, one query at a time.
          synchronized(it.lock) {
            it.listeners.forEach {
              it.queryResultsChanged()
            }
          }
        }
    }
  }
}
