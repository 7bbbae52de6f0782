/*
 * Starts a paused player without dispatching to listeners, skipping when there is no player or it
 * already plays.
 */
package app.repository

import android.util.Log
import app.logging.AppLogger
import player.PlayerAction

class StartCoroutine(private val repository: NobexPlayerRepository) {

    suspend operator fun invoke() {
        AppLogger.info("NobexPlayerRepository: try to start playback")
        val player = repository.player
        if (player == null) {
            AppLogger.info("NobexPlayerRepository: Player isn`t initialized. Skip start")
            return
        }
        if (player.isPlaying()) {
            AppLogger.info("NobexPlayerRepository: Player already playing. Skip start")
            return
        }

        // Here the service is notified before play, the reverse of the order in ResumeCoroutine.
        repository.notifyServiceAction(PlayerAction.START)
        player.play()
        Log.d("NOBEX_V3", ":NobexPlayerRepository: start: Success", null)
    }
}
