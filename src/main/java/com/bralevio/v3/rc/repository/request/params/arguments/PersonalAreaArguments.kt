/*
 * Base arguments plus stationIds, a comma-separated list of station ids with a default.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

class PersonalAreaArguments(
    stationId: String,
    userEmail: String,
    var stationIds: String = "91324,91328,91346"
) : BaseArguments(stationId, userEmail)
