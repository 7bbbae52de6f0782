package app.viewstate

/**
 * The broadcaster screen's navigation state: Navigate opens the collection of the tile just selected, and the
 * screen sets None again once it has navigated.
 */
sealed class BroadcasterViewState {
    object None : BroadcasterViewState()

    object Navigate : BroadcasterViewState()
}
