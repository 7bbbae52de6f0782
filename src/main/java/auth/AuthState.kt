package auth

import app.account.AccountInfo

/**
 * The user's Google sign-in state.
 */
sealed class AuthState {
    object LoggedOut : AuthState()

    class LoggedIn(val account: AccountInfo) : AuthState()

    class Failure(val reason: String) : AuthState()
}
