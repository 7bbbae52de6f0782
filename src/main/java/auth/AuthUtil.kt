package auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.account.AccountInfo
import app.presentation.GoogleAccountMapper
import app.state.LocalSettings
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's Google account: whether one is signed in, and signing out. The screen that signs in sets
 * [signInLauncher] and hands back the account the user signed in with ([signedIn]); before that, the account
 * Google Sign-In kept from an earlier start counts.
 */
class AuthUtil(private val context: Context, private val settings: LocalSettings) {

    val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
    )

    var signInLauncher: ActivityResultLauncher<Intent>? = null

    private val state = MutableStateFlow(storedUser()?.let { AuthState.LoggedIn(it) } ?: AuthState.LoggedOut)

    val stateFlow: Flow<AuthState>
        get() = state

    val authStateFlow
        get() = stateFlow

    private val signInResults = MutableSharedFlow<AuthState>(extraBufferCapacity = 1)

    /** The outcome of each sign-in attempt, and each sign-out. */
    val signInEvents: Flow<AuthState>
        get() = signInResults

    /** The account Google Sign-In kept from an earlier sign-in. */
    private fun storedUser(): AccountInfo? =
        GoogleSignIn.getLastSignedInAccount(context)?.let { GoogleAccountMapper.toAccountInfo(it) }

    fun currentUser(): AccountInfo? = (state.value as? AuthState.LoggedIn)?.account ?: storedUser()

    fun currentState(): AuthState = currentUser()?.let { AuthState.LoggedIn(it) } ?: AuthState.LoggedOut

    fun isLoggedIn(): Boolean = currentUser() != null

    fun isAuthorised(): Boolean = isLoggedIn()

    fun isAuthenticated(): Boolean = isLoggedIn()

    /** The user signed in with [account]: their email goes with the app's requests, and the screens hear of it. */
    fun signedIn(account: AccountInfo) {
        settings.setUserEmail(account.email)
        state.value = AuthState.LoggedIn(account)
        signInResults.tryEmit(state.value)
    }

    fun logOut() {
        googleSignInClient.signOut()
        settings.setUserEmail(null)
        state.value = AuthState.LoggedOut
        signInResults.tryEmit(state.value)
    }
}
