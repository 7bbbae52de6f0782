/*
 * Filters and groups the schedule view model's shows by the query, then posts them to its items on
 * the main dispatcher.
 */
package app.viewmodel

import kotlinx.coroutines.withContext

class HandleSearchQueryCoroutine constructor(
    private val viewModel: SchedulePageViewModel,
    private val query: String
) :
    CoroutineMethodBase<((query: String) -> Unit)>() {
    override suspend operator fun invoke() {
        // Does nothing while shows is null.
        viewModel.shows?.let {
            val filtered = viewModel.filterAndGroupShows(query, it.shows)
            withContext(viewModel.mainDispatcher) {
                viewModel.mutableItems.value = filtered
            }
        }
    }
}
