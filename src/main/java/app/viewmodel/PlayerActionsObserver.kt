/*
 * Collects repository notification actions, handing each one to the service view model.
 */
package app.viewmodel

internal suspend fun PlaybackServiceViewModel.observePlayerActions() {
    repository.notificationFlowView.collect(NotificationActionCollector(this))
}
