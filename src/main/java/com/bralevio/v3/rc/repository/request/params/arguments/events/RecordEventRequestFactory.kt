/*
 * Builds analytics event arguments for whichever event type PlayerEventState currently holds.
 * Station and email are read from LocalSettings as in the play and end requests. The when
 * expression has no else branch, so it must cover every AnalyticsEvent value, and a new event type
 * needs a branch here. Each type maps to one EventArguments subclass filled from the matching
 * PlayerEventState fields.
 */
package com.bralevio.v3.rc.repository.request.params.arguments.events

import app.domain.AnalyticsEvent
import app.state.LocalSettings
import app.state.PlayerEventState
import com.bralevio.v3.rc.repository.request.params.arguments.BaseArguments

class RecordEventRequestFactory(private val storageUtil: LocalSettings,
                                private val eventUtil: PlayerEventState) {

    fun getEventArguments(): BaseArguments {

        val currentStation = storageUtil.selectedStation
        val user = storageUtil.prefs.getString("nobex.preferences.user.email", "") ?: ""
        var stationId = currentStation
        // A non-empty active station replaces the selected station, as in the play and end requests.
        if (storageUtil.activeStationId.isNotEmpty()) {
            stationId = storageUtil.activeStationId
        }

        return when (eventUtil.eventType) {
            AnalyticsEvent.VOLUME -> VolumeEventArguments(stationId, user, eventUtil.sequence)
            // App-position and push-open events both take the stored app state. Push-open also
            // adds the stored source as its notification id.
            AnalyticsEvent.APP_POSITION -> AppStateEventArguments(stationId, user, eventUtil.appState)
            AnalyticsEvent.PUSH_OPEN -> StartActivityEventArguments(stationId, user, eventUtil.appState, eventUtil.source)
            AnalyticsEvent.LOG -> PlayerEventArguments(stationId, user, eventUtil.owner, eventUtil.networkType, eventUtil.contentDetail)
        }
    }
}
