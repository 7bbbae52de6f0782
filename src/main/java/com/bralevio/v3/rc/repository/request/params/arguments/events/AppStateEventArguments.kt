/*
 * Event arguments reporting the app's foreground or background state. The enum is transient, so
 * Gson serializes only its integer as "position". Subclasses may pass a different event name.
 */
package com.bralevio.v3.rc.repository.request.params.arguments.events

import app.domain.AnalyticsEvent
import com.google.gson.annotations.SerializedName

open class AppStateEventArguments(stationId: String,
                                  email: String,
                                  @Transient private val state: AppState,
                                  eventName: AnalyticsEvent = AnalyticsEvent.APP_POSITION) : EventArguments(stationId, email, eventName) {

    @SerializedName("position")
    val position: Int = state.value
}
