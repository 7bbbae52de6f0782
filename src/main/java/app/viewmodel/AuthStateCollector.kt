/*
 * Collects auth state emissions and, on the view model's main dispatcher, posts a playback status
 * update to mutableStatus.
 */
package app.viewmodel

import auth.AuthState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.main.MainStatus

class AuthStateCollector(
  private val viewModel: MainViewModel
) : FlowCollector<AuthState> {
  override suspend fun emit(value: AuthState) = withContext(viewModel.mainDispatcher) {
    // The emitted value is not read; the status carries whatever currentState() returns at that
    // moment.
    viewModel.mutableStatus.setValue(
      MainStatus.PlaybackStateUpdate(
        viewModel.repository.authUtil.currentState()
      )
    )
    return@withContext
  }
}
