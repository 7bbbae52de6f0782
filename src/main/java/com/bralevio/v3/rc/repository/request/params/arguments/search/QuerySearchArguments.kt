/*
 * Station search arguments that also carry a private query string.
 */
package com.bralevio.v3.rc.repository.request.params.arguments.search

class QuerySearchArguments(
    stationId: String,
    userEmail: String,
    private val query: String
) : DefaultSearchArguments(stationId, userEmail)
