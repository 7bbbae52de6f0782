package com.bralevio.v3.rc.repository.request.params.arguments.search

import com.bralevio.v3.rc.repository.request.params.arguments.BaseArguments

/**
 * Default arguments for searching stations.
 *
 * @property stationIds comma-separated station ids.
 * */
open class DefaultSearchArguments(
    stationId: String,
    userEmail: String
)
    :
    BaseArguments(stationId, userEmail) {

    /**
     * Defaults to a fixed list of three ids; overwrite it before building a request to search
     * other stations.
     */
    var stationIds:String = "91324,91328,91346"
}
