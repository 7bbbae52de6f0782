/*
 * Base for queries that run through execute and map rows with mapper, keeping listeners alongside
 * a lock that QueryNotifier holds while notifying them.
 */
package app.cache

import java.util.concurrent.CopyOnWriteArrayList
import com.squareup.sqldelight.db.SqlCursor

abstract class Query<RowType : Any>(
  queries: CopyOnWriteArrayList<Query<*>>,
  val mapper: (SqlCursor) -> RowType
) {
  val queries: List<Query<*>> = queries
  val lock = Any()

  val listeners = CopyOnWriteArrayList<Listener>()
  fun interface Listener {
    fun queryResultsChanged()
  }

  /**
   * Zero rows give null, one row gives its mapped value, and more rows throw
   * IllegalStateException; use closes the cursor in every case.
   */
  fun executeAsOneOrNull(): RowType? {
    return execute().use { cursor ->
      if (!cursor.next()) return@use null
      val result = mapper(cursor)
      check(!cursor.next()) { "ResultSet returned more than 1 row for $this" }
      result
    }
  }

  abstract fun execute(): SqlCursor
}
