package app.localisation2

import ye.b_2

class CursorRowMapper<T : Any>(
    val Localisation: (
        key: String,
        translation: String
    ) -> T
) : (b_2) -> T {
    /**
     * Column 0 must be key and column 1 translation; a null value throws.
     */
    override fun invoke(cursor: b_2): T {
        return Localisation(
            cursor.getString(0)!!,
            cursor.getString(1)!!
        )
    }
}
