/*
 * Maps the current row's first two text columns, in order, into a T through rowFactory; a null in
 * either column throws.
 */
package app.localisation2

import com.squareup.sqldelight.db.SqlCursor

class CursorRowMapper<T : Any>(
    val rowFactory: (
        key: String,
        translation: String
    ) -> T
) : (SqlCursor) -> T {
    override fun invoke(cursor: SqlCursor): T {
        return rowFactory(
            cursor.getString(0)!!,
            cursor.getString(1)!!
        )
    }
}
