/*
 * Carries end-of-playback data on top of the base arguments: duration, text and a stream-error
 * flag, defaulting to zero, empty and false.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import com.google.gson.annotations.SerializedName

class PlaybackEndArguments(
    stationId: String,
    userEmail: String,
    @SerializedName("duration")
    val duration: Long = 0L,
    @SerializedName("text")
    val text: String = "",
    @SerializedName("streamError")
    val streamError: Boolean = false,
): BaseArguments(stationId, userEmail)
