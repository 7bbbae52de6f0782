/*
 * Sends a forced push registration request through the view model's fetch.
 */
package app.viewmodel

import app.domain.ApiEndpoint

internal suspend fun SettingsViewModel.sendNotificationSettingContinuation() {
    fetch(ApiEndpoint.PUSH_REGISTRATION, force = true)
}
