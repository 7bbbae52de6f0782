/*
 * Base arguments plus an FCM token, empty by default, and a required enabled flag.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

class PushNotificationArguments(
    stationId: String,
    userEmail: String,
    val fcmToken: String = "",
    val isEnabled: Boolean,
) : BaseArguments(stationId, userEmail)
