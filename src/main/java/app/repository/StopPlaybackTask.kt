/*
 * Asks the repository to stop playback, passing false to its stop call.
 */
package app.repository

internal class StopPlaybackTask(private val repository: NobexPlayerRepository) {
    suspend fun execute() {
        repository.stop(false)
    }
}
