/*
 * Base arguments plus a source and an optional filter; requestId is forwarded as the base class's
 * _v3_id.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

class PodcastArguments(
    stationId: String,
    userEmail: String,
    requestId: String = "e4361eae-204b-4b68-8fdf-200757b8cc7c",
    var source: String = "",
    var filter: String? = null,
) : BaseArguments(stationId, userEmail, requestId)
