/*
 * Copies the current playlist item's title, description, image and position into the repository's
 * shared media session model, then sends that model to the media session and notification, all on
 * the repository's main dispatcher. With no current item, the unchanged model is still sent as
 * metadata. An event is emitted only when the player isn't stopped.
 */
package app.repository

import app.logging.AppLogger as Log2
import kotlinx.coroutines.withContext
import player.PlayerState

class MediaSessionUpdate(private val repository: NobexPlayerRepository) {
    suspend fun update() {
        withContext(repository.dispatcherMain) {
            repository.getCurrentPlaylist()?.getCurrentModel()?.let { currentModel ->
                Log2.debug("", ':', "NobexPlayerRepository: update MediaSessionState", "NOBEX_V3", null)

                repository.mediaSessionModel.title = currentModel.title
                repository.mediaSessionModel.subtitle = currentModel.description
                repository.mediaSessionModel.imageUrl = currentModel.imageUrl

                // Non-seekable items report position 0, as does a missing player; a negative
                // position is raised to 0.
                val position = (if (currentModel.isSeekable) repository.getPlayer()?.getPosition() else 0L)?.coerceAtLeast(0L) ?: 0L
                repository.mediaSession.updateState(
                    playerState = repository.getPlayerState(),
                    position = position,
                )
            }
            repository.mediaSession.updateMetadata(repository.mediaSessionModel)

            repository.notification.updateMetadata(repository.mediaSessionModel, repository.getPlayerState() == PlayerState.PLAYING)

            if (repository.getPlayerState() != PlayerState.STOPPED) {
                repository.eventFlow.emit(Unit)
            }

            Log2.debug("", ':', "Done updating media session", "NOBEX_V3", null)
        }
    }

    suspend operator fun invoke() = update()
}
