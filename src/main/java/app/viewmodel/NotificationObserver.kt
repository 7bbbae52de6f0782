/*
 * For each event collected from the service view model, waits one second and then posts a
 * notification.
 */
package app.viewmodel

import kotlinx.coroutines.delay

internal class NotificationObserver(private val viewModel: PlaybackServiceViewModel) {
    suspend operator fun invoke() {
        viewModel.events.collect {
            delay(1000L)
            PlaybackServiceViewModel.postNotification(viewModel)
        }
    }
}
