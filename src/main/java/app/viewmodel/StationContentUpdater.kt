/*
 * Sets the splash view model's state to Loading when invoked.
 */
package app.viewmodel

import kotlinx.coroutines.CoroutineScope

class StationContentUpdater(private val viewModel: SplashViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.value = SplashViewModel.LoadState.Loading
    }

}
