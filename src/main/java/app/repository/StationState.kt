package app.repository

/**
 * hashCode is still generated from the fields, while equals ignores them.
 */
data class StationState(
    var id: String,
    var changed: Boolean = true,
    var autoPlay: Boolean = true,
) {
    // Instances never compare equal, not even to themselves.
    override fun equals(other: Any?): Boolean = false
}
