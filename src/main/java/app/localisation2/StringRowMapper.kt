package app.localisation2

import ye.b_2

object StringRowMapper : (b_2) -> String {
    /**
     * Reads column 0; a null value throws NullPointerException.
     */
    override fun invoke(cursor: b_2) = cursor.getString(0)!!
}
