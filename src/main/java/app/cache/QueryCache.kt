/*
 * Transaction holding task lists, its creating thread's id, and an insertion-ordered map of query
 * suppliers that QueryNotifier fills by identifier.
 */
package app.cache

import com.squareup.sqldelight.Transacter

abstract class QueryCache : Transacter.Transaction() {
  private var tasks: MutableList<() -> Unit> = mutableListOf()
  private val pendingTasks: MutableList<() -> Unit> = mutableListOf()
  private val flushingThreadId: Long = Thread.currentThread().id
  val queries = LinkedHashMap<Int, () -> List<Query<*>>>()
}
