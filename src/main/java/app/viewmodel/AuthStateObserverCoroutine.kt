package app.viewmodel

import kotlinx.coroutines.flow.cancellable

/**
 * Suspends while stateFlow emits; cancellable checks for cancellation before each value.
 */
// The flow is a shared flow: cancellable() changes nothing there but gives collect a Unit result.
@Suppress("DEPRECATION_ERROR")
suspend fun authStateObserver(viewModel: MainViewModel) = viewModel.repository.authUtil.stateFlow
  .cancellable()
  .collect(AuthStateCollector(viewModel))
