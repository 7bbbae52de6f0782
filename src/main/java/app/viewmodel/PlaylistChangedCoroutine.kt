/*
 * Refreshes the playback notification whenever the service's playlist changes.
 */
package app.viewmodel

fun PlaybackServiceViewModel.playlistChangedCoroutine() {
    postNotification()
}
