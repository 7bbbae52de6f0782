package app.cache

import xe.d_2
import ye.c_2

abstract class QueryNotifier(driver: d_2) {
  val driver: c_2 = driver

  fun refreshQueries(miden: Int, queries: () -> List<Query<*>>) {
    // With a query cache present, the queries are only registered under the given key
    // (the first registration wins) and nothing is notified here.
    val cache = driver.n()

    if (cache != null) {
      if (cache.queries.containsKey(miden)) return
      cache.queries[miden] = queries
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
