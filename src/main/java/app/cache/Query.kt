package app.cache

import java.util.concurrent.CopyOnWriteArrayList
import ye.b_2

abstract class Query<RowType : Any>(
  queries: CopyOnWriteArrayList<Query<*>>,
  val mapper: (b_2) -> RowType
) {
  val queries: List<Query<*>> = queries
  val lock = Any()

  val listeners = CopyOnWriteArrayList<Listener>()
  fun interface Listener {
    fun queryResultsChanged()
  }

  fun executeAsOneOrNull(): RowType? {
    // use closes the cursor on every path, including the early null return for an empty result.
    return execute().use { cursor ->
      if (!cursor.next()) return@use null
      val result = mapper(cursor)
      // A second row is an error, not silently ignored.
      check(!cursor.next()) { "ResultSet returned more than 1 row for $this" }
      result
    }
  }

  abstract fun execute(): b_2
}
