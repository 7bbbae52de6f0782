/*
 * Resumes a paused player, then notifies the service and dispatches RESUME to listeners.
 */
package app.repository

import app.logging.AppLogger
import app.logging.log
import player.PlayerAction

class ResumeCoroutine(
    private val repository: NobexPlayerRepository,
    private val notifyListeners: Boolean
) {

    suspend operator fun invoke() {
        AppLogger.info("NobexPlayerRepository: resume playback")
        val player = repository.player ?: run {
            AppLogger.info("Player isn`t initialized. Skip")
            return
        }
        // Already playing ends the call before any notification, so a repeated resume sends
        // nothing.
        if (player.isPlaying()) {
            AppLogger.info("NobexPlayerRepository: Player already playing. Skip")
            return
        }
        player.play()
        repository.notifyServiceAction(PlayerAction.RESUME)
        log("NOBEX_V3", "NobexPlayerRepository: resume: Success")
        // notifyListeners is passed as the dispatch flag rather than guarding the call.
        repository.dispatchPlayerAction(PlayerAction.RESUME, notifyListeners)
    }
}
