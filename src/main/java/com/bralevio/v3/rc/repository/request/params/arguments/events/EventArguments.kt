/*
 * Base for analytics event requests: adds the event's parameter name from AnalyticsEvent to the
 * station and email fields.
 */
package com.bralevio.v3.rc.repository.request.params.arguments.events

import app.domain.AnalyticsEvent
import com.bralevio.v3.rc.repository.request.params.arguments.BaseArguments

abstract class EventArguments(stationId: String, email: String, eventName: AnalyticsEvent) : BaseArguments(stationId, email) {
    val event: String = eventName.paramName
}
