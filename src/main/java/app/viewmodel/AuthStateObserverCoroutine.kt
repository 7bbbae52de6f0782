/*
 * Feeds the auth state flow into AuthStateCollector until the caller is cancelled.
 */
package app.viewmodel

import kotlinx.coroutines.flow.cancellable

suspend fun authStateObserver(viewModel: MainViewModel) = viewModel.repository.authUtil.stateFlow
  .cancellable()
  .collect(AuthStateCollector(viewModel))
