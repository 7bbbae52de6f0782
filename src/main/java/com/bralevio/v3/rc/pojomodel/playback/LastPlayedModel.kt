/*
 * Records how far playback of one stream got and when; every field is mutable, and the date
 * defaults to construction time.
 */
package com.bralevio.v3.rc.pojomodel.playback

import java.util.Date

data class LastPlayedModel(var streamUrl: String = "",
                           var currentPlaybackTime: Long = 0,
                           var durationTime: Long = 0,
                           var finished: Boolean = false,
                           var lastPlayedDate: Date = Date(),
                           var stationID: String = "")
