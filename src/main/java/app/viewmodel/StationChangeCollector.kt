/*
 * Logs each station-state emission with the view model's tag, and reloads current-show content
 * only when the id is 91324 or 91328; any other id is only logged.
 */
package app.viewmodel

import app.logging.log
import app.repository.StationState
import kotlinx.coroutines.flow.FlowCollector

class StationChangeCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<StationState> {
    override suspend fun emit(value: StationState) {
        log("${viewModel.tag}: Station changed to ${value.id}")
        if (value.id == "91324" || value.id == "91328")
            viewModel.repository.getCurrentShowContent(viewModel.tag)
    }
}
