/*
 * Passes each repository request result to the base view model on the main dispatcher.
 */
package app.viewmodel

import com.bralevio.v3.rc.repository.response.NobexRequestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collector for [BaseViewModel.observeRefreshModelState].
 * Forwards every repository result emission to [BaseViewModel.refreshStateContinuation].
 */
class RefreshStateCollector(
    private val viewModel: BaseViewModel,
) : FlowCollector<NobexRequestResult> {

    override suspend fun emit(value: NobexRequestResult) {
        // Each emission waits for this main-thread handling to finish, so results are handled one
        // at a time, in order.
        withContext(Dispatchers.Main) {
            viewModel.refreshStateContinuation(value)
        }
    }
}
