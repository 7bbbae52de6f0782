package app.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun appStateObserverJob(viewModel: ApplicationViewModel) {
    // A newer state cancels the pending delay of the previous one
    viewModel.applicationLifeCycleUtil.appStates.collectLatest { state ->
        delay(2000L)
        // Launched in the view model scope, so a newer state does not cancel logging already
        // started.
        viewModel.launch { appStateLogger(viewModel, state) }
    }
}
