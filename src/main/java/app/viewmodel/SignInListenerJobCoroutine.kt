/*
 * Listens to sign-in events for the profile screen: every auth state, success or failure,
 * refreshes the view model if it is connected, and failures are logged first.
 */
package app.viewmodel

import auth.AuthState
import app.logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.cancellable

object SignInListenerJobCoroutine {

    private class SignInFlowCollector(
        private val viewModel: ProfileViewModel
    ) : FlowCollector<AuthState> {

        override suspend fun emit(value: AuthState) {
            if (value is AuthState.Failure) {
                AppLogger.log("Failed to make Google Login: ${value.reason}")
            }
            viewModel.refreshIfConnected()
        }
    }

    /**
     * Suspends until the calling coroutine is cancelled or the flow ends.
     */
    suspend fun run(viewModel: ProfileViewModel) = viewModel.repository.authUtil.signInEvents
        .cancellable()
        .collect(SignInFlowCollector(viewModel))
}
