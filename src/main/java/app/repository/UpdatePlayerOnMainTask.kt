package app.repository

/**
 * Plays the current playlist item (PlayCoroutine: audio focus, then the stream from the stored
 * position). A PLAY action is reported when [playWhenReady] is set, marked as coming from the user
 * when [async] is set.
 */
class UpdatePlayerOnMainTask(
    private val repository: NobexPlayerRepository,
    private val playWhenReady: Boolean,
    private val async: Boolean,
) {
    suspend operator fun invoke() = PlayCoroutine(repository, playWhenReady, async)()
}
