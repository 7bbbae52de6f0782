/*
 * Collects the repository's auth state flow and, on each LoggedOut value, logs it and reloads
 * settings on the view model's main dispatcher.
 */
package app.viewmodel

import auth.AuthState
import app.logging.AppLogger as DebugLogger
import kotlinx.coroutines.withContext

/**
 * Start the process of observing for the auth states changes
 */
class AuthStateJob(private val viewModel: SettingsViewModel) {

    /**
     * Suspends until the flow ends or the calling coroutine is cancelled.
     */
    suspend fun execute() {
        viewModel.repository.authUtil
            .authStateFlow
            .collect {
                if (it == AuthState.LoggedOut) {
                    DebugLogger.d("${viewModel.tag}: User logged out. ")
                    withContext(viewModel.mainDispatcher) {
                        viewModel.loadSettings()
                    }
                }
            }
    }
}
