/*
 * Stops playback through the repository. It halts a non-idle player, then saves the position,
 * notifies the service, returns DVR to live, releases audio focus, sets the state code to 1 and
 * cancels the position job. Without a player it does nothing.
 */
package app.repository

import android.util.Log
import app.logging.AppLogger
import player.PlayerAction
import player.PlayerState

class StopPlaybackCoroutine(
    private val repository: NobexPlayerRepository,
    private val notify: Boolean,
    private val forced: Boolean
) {
    suspend fun execute() {
        AppLogger.log("NobexPlayerRepository: stop playback")
        val player = repository.getPlayer() ?: run {
            AppLogger.log("NobexPlayerRepository: Player isn`t initialized. Skip stop")
            return
        }

        // A player still loading (or paused) is stopped too, or it would start playing once loaded.
        if (player.getState() != PlayerState.IDLE) {
            player.stop()
        }
        // These steps run even when the player was already idle.
        repository.storePosition()
        repository.notifyServiceAction(PlayerAction.STOP)
        repository.switchDvrToLive()
        repository.audioFocusHelper.release()
        repository.stateCode = 1
        repository.cancelPositionJob()
        Log.d("NOBEX_V3", ":NobexPlayerRepository: stop: Success", null)
        // When notify is set, the STOP action is dispatched last, carrying the forced flag.
        if (notify) {
            repository.dispatchPlayerAction(PlayerAction.STOP, forced)
        }
    }
}
