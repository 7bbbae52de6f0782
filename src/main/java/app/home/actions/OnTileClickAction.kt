package app.home.actions

/**
 * Run when a tile's own button (the favourite toggle) is clicked.
 */
typealias OnTileClickAction = () -> Unit
