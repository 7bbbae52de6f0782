/*
 * Carries the stream and name for one playback request, flagged on-demand or not.
 */
package com.bralevio.v3.rc.pojomodel.playback

data class PlayRequestParams(
    val onDemand: Boolean = false,
    val playbackStream: String = "",
    val playbackName: String = ""
)
