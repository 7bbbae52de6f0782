package app.repository

/**
 * Toggles the player: a playing player is paused (PauseJob, reported as coming from the user when
 * [async] is set), any other is started again (StartCoroutine). Used for the START action, for
 * the permanent loss of audio focus and when the last item of a playlist has ended.
 */
class UpdatePlayerOnIoTask(
    private val repository: NobexPlayerRepository,
    private val playWhenReady: Boolean,
    private val async: Boolean,
) {
    suspend operator fun invoke() {
        if (repository.isPlaying()) PauseJob(repository, async).run() else StartCoroutine(repository)()
    }
}
