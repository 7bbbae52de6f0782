package app.viewmodel

import java.util.TimerTask

/**
 * Timer that publishes the current position and then advances it
 */
class ProgressTimerTask(private val viewModel: ProgressTimerViewModel) : TimerTask() {
    override fun run() {
        with(viewModel) {
            // Publishes before incrementing, so the first tick reports the starting value; this
            // runs on the Timer's thread.
            timeLiveData.postValue(lastPosition)
            lastPosition += 1
        }
    }
}
