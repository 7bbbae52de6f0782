/*
 * Reads column 0 as a non-null string; a null value throws.
 */
package app.localisation2

import com.squareup.sqldelight.db.SqlCursor

object StringRowMapper : (SqlCursor) -> String {
    override fun invoke(cursor: SqlCursor) = cursor.getString(0)!!
}
