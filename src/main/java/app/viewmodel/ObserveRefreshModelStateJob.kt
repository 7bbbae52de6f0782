package app.viewmodel

/**
 * Runs the flow collection for [BaseViewModel.observeRefreshModelState].
 * Collects repository result flow and forwards each emission to [RefreshStateCollector].
 */
suspend fun observeRefreshModelStateJob(viewModel: BaseViewModel) {
    // Suspends here until the flow completes or this coroutine is cancelled.
    viewModel.repository.resultFlowView.collect(RefreshStateCollector(viewModel))
}
