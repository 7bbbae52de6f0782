/*
 * Collects the repository's station state flow with a StationChangeCollector, suspending until
 * collection ends or is cancelled.
 */
package app.viewmodel

class StationStateObserver(
    private val viewModel: HomeViewModel
) {
    suspend fun run() {
        viewModel.repository.stateFlowView.collect(StationChangeCollector(viewModel))
    }
}
