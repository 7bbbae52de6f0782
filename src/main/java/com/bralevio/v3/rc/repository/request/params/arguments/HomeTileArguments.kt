/*
 * Base arguments plus a podcast-tiles flag, false by default; the _v3_id parameter is forwarded to
 * the base class.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import com.google.gson.annotations.SerializedName

class HomeTileArguments(
    stationId: String,
    userEmail: String,
    _v3_id: String = "e4361eae-204b-4b68-8fdf-200757b8cc7c",
    @SerializedName("isPodcastsTiles")
    val isPodcastsTiles: Boolean = false
) : BaseArguments(stationId, userEmail, _v3_id)
