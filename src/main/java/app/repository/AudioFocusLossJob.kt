/*
 * Stops the repository's service utility, then calls updatePlayerOnMain with false, in that order.
 */
package app.repository

class AudioFocusLossJob(
    private val repository: PlayerRepository,
) {
    suspend fun run() {
        repository.serviceUtil.stop()
        repository.updatePlayerOnMain(false)
    }

    suspend operator fun invoke() = run()
}
