package utils

/**
 * True when the text holds the search [query], whatever the case of either ("Morning Show" matches "show").
 */
fun String.matchesQuery(query: String): Boolean = contains(query.trim(), ignoreCase = true)
