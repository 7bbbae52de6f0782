/*
 * Delegates to the repository's updatePlayerOnIo with false; invoke lets callers write job().
 */
package app.repository

class AudioFocusPauseJob(
    private val repository: PlayerRepository,
) {
    suspend fun run() {
        repository.updatePlayerOnIo(false)
    }

    suspend operator fun invoke() = run()
}
