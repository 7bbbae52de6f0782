/*
 * Fetches client features without forcing a remote load and posts any result as main status.
 */
package app.viewmodel

import app.main.MainStatus

internal suspend fun MainViewModel.initializePushNotification() {
    val featuresModel = repository.fetchClientFeatures(TAG, forceRemote = false) ?: return
    mutableStatus.setValue(MainStatus.ClientFeatures(featuresModel))
}
