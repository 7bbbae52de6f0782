package signin

import app.account.AccountInfo

/**
 * The screen that hosts the Google sign-in flow; the sign-in result callback (persistence.AuthResultHandler)
 * is built for it, and hands it the account the user signed in with.
 */
interface GoogleSignInHost {
    fun onSignedIn(account: AccountInfo)
}
