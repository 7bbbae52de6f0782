/*
 * Push-open event arguments: reuses the app-state position field with the PUSH_OPEN event name and
 * adds the notification id serialized as "pushID".
 */
package com.bralevio.v3.rc.repository.request.params.arguments.events

import app.domain.AnalyticsEvent
import com.google.gson.annotations.SerializedName

class StartActivityEventArguments(stationId: String,
                                  email: String,
                                  appState: AppState,
                                  @SerializedName("pushID")
                                  val notificationId: String) : AppStateEventArguments(stationId, email, appState, AnalyticsEvent.PUSH_OPEN)
