/*
 * Adds a broadcaster id to the base arguments; _v3_id keeps its default.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import com.google.gson.annotations.SerializedName

class BroadcasterArguments(
    @SerializedName("broadcasterId")
    val broadcasterId: String,
    stationId: String,
    userEmail: String
) : BaseArguments(stationId, userEmail)
