package listeners

/**
 * Told of each search query a SearchView's field holds as the user types.
 */
fun interface SearchActionListener {
    fun onSearchAction(query: String)
}
