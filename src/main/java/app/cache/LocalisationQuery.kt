package app.cache

import java.util.concurrent.CopyOnWriteArrayList
import ye.b_2
import ye.c_2

class LocalisationQuery<RowType : Any>(
  queries: CopyOnWriteArrayList<Query<*>>,
  val driver: c_2,
  mapper: (b_2) -> RowType,
) : Query<RowType>(queries, mapper) {
  override fun execute(): b_2 = driver.t(1752649913, "SELECT * FROM localisation", 0, null)

  /**
   * This text appears in executeAsOneOrNull's "more than 1 row" error message.
   */
  override fun toString(): String = "StationSQL.sq:getLocalisation"
}
