package app.account

/**
 * The signed-in Google account, as the app keeps it.
 */
data class AccountInfo(
    val accountId: String,
    val idToken: String,
    val email: String,
    val displayName: String,
    val serverAuthCode: String
)
