/*
 * Stores each given result in input, then calls onSessionPlaybackStateChanged with null.
 */
package app.viewmodel

/**
 * Simple continuation handler for onSessionPlaybackStateChanged
 */
class SessionStateContinuation(private val viewModel: PlaybackServiceViewModel) {
    var input: Any? = null
    suspend fun invokeSuspend(__result: Any?) {
        input = __result
        viewModel.onSessionPlaybackStateChanged(null)
    }
}
