/*
 * Collects player actions, handing each one to PlayerActionCollector.
 */
package app.viewmodel

suspend fun PlaybackServiceViewModel.observePlayerActionState() {
    playerRepository.action.collect(PlayerActionCollector(this))
}
