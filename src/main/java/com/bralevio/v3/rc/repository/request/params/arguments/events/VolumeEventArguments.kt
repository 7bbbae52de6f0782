/*
 * Volume event arguments whose value is serialized as "volumeChange" next to the station, email
 * and VOLUME event name.
 */
package com.bralevio.v3.rc.repository.request.params.arguments.events

import app.domain.AnalyticsEvent
import com.google.gson.annotations.SerializedName

class VolumeEventArguments(stationID: String, email: String, @SerializedName("volumeChange") val volume: Int) : EventArguments(stationID, email, AnalyticsEvent.VOLUME)
