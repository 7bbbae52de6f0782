package app.viewmodel

import app.domain.ApiEndpoint
import app.logging.AppLogger
import app.logging.AppLogger as Log2

/**
 * Body of [BaseViewModel.sendTokenToServer].
 * Compares the provided push token with the one stored in SharedPreferences; if it differs,
 * persists the new token and issues a push-registration fetch.
 *
 * @param pushToken The new push token to register with the server.
 */
suspend fun sendTokenToServerJob(viewModel: BaseViewModel, pushToken: String) {
    // A missing stored token reads as empty, so any non-empty push token differs from it.
    val token = viewModel.repository.storageUtil.prefs.getString("nobex.preferences.push.notification.token.key", "") ?: ""
    val isEqual = token == pushToken

    if (pushToken.isNotEmpty() && !isEqual) {
        Log2("", ':', "Try to send push token to the server", "NOBEX_V3", null)
        // Stored before the fetch, so a later identical token is skipped even if this fetch fails.
        viewModel.repository.storageUtil.prefs.edit()
            .putString("nobex.preferences.push.notification.token.key", pushToken)
            .apply()

        viewModel.fetch(
            ApiEndpoint.PUSH_REGISTRATION,
            true
        )
    } else {
        val reason = if (pushToken.isEmpty()) "Token is empty" else "Token was not changed"
        AppLogger.error("Failed to send push token to the server. Reason: $reason")
    }
}
