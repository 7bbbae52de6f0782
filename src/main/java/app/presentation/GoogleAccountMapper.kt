/*
 * Copies a Google sign-in account into an AccountInfo, turning a null id, token, email or display
 * name into an empty string.
 */
package app.presentation

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import app.account.AccountInfo

object GoogleAccountMapper {

    fun toAccountInfo(account: GoogleSignInAccount): AccountInfo {
        return AccountInfo(
            accountId = account.id.orEmpty(),
            idToken = account.idToken.orEmpty(),
            email = account.email.orEmpty(),
            displayName = account.displayName.orEmpty(),
            serverAuthCode = account.serverAuthCode.toString()
        )
    }
}
