/*
 * Replaces the schedule page view model's item list with the given items when invoked.
 */
package app.viewmodel

import app.model.PodcastItem

class ListenAgainUpdate(private val viewModel: SchedulePageViewModel, private val  items: List<PodcastItem>) {
    suspend operator fun invoke() {
            viewModel.mutableItems.setValue(items)
    }
}
