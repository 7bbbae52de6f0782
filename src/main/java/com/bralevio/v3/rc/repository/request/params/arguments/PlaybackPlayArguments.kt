/*
 * Copies on-demand details from an optional PlayRequestParams at construction; when params is
 * null, or a value in it is null, each field falls back to false or an empty string.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import com.bralevio.v3.rc.pojomodel.playback.PlayRequestParams
import com.google.gson.annotations.SerializedName

class PlaybackPlayArguments(
    stationId: String,
    userEmail: String,
    params: PlayRequestParams?,
) : BaseArguments(stationId, userEmail) {

    @SerializedName("onDemand")
    val onDemand: Boolean = params?.onDemand ?: false

    @SerializedName("onDemandShowName")
    val onDemandShowName: String = params?.playbackName ?: ""

    /**
     * The show URL comes from playbackStream, just as the show name comes from playbackName.
     */
    @SerializedName("onDemandShowURL")
    val onDemandShowURL: String = params?.playbackStream ?: ""

    }
