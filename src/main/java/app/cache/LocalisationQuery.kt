/*
 * Reads all rows of the localisation table through the SQL driver, turning each cursor row into a
 * RowType with the supplied mapper.
 */
package app.cache

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

class LocalisationQuery<RowType : Any>(
  queries: MutableList<Query<*>>,
  val driver: SqlDriver,
  mapper: (SqlCursor) -> RowType,
) : Query<RowType>(queries, mapper) {
  /**
   * The SQL has no placeholders, so it passes zero parameters and no binder.
   */
  override fun execute(): SqlCursor = driver.executeQuery(1752649913, "SELECT * FROM localisation", 0, null)

  override fun toString(): String = "StationSQL.sq:getLocalisation"
}
