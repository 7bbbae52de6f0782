package tasks

import app.repository.NobexPlayerRepository
import app.repository.StopPlaybackTask
import kotlinx.coroutines.launch

/**
 * The auto-stop timer's task: posted by ScheduleStopCoroutine 30 s after live content was paused,
 * it stops playback. [id] tells the repository's tasks apart and plays no part in the stop.
 */
class StopTimerTask(val id: Int, private val repository: NobexPlayerRepository) : Runnable {
    override fun run() {
        repository.mainScope.launch { StopPlaybackTask(repository).execute() }
    }
}
