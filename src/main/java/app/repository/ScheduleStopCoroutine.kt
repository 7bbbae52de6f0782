/*
 * Arms a delayed stop of paused live content, first clearing any earlier stop timer.
 */
package app.repository

import app.logging.log
import player.PlayerState

class ScheduleStopCoroutine(
    private val repository: NobexPlayerRepository
) {

    suspend operator fun invoke() {
        // The old timer is cancelled and stopped reset even when no new timer is armed below.
        repository.cancelStopTimer()
        repository.stopped = false
        val isLiveRecording = repository.currentPlaylist?.run { currentItem()?.liveContent == true } ?: false
        val canStopPlayback = isLiveRecording && repository.playerState.value == PlayerState.PAUSED
        when {
            // postDelayed takes milliseconds, so stopTimerTask runs 30 seconds later on
            // mainHandler.
            canStopPlayback -> repository.mainHandler.postDelayed(
                repository.stopTimerTask,
                30000
            )

            else -> {
                val message = "NobexPlayerRepository: Stop playback timer disallowed. Is live show - [$isLiveRecording] and Player state is [${repository.playerState.value}]"
                log("NOBEX_V3", message)
            }
        }
    }
}
