/*
 * A failed request result that holds the endpoint and error text but no response model.
 */
package com.bralevio.v3.rc.repository.response

import app.domain.ApiEndpoint

class Failure(requestType: ApiEndpoint, error: String) :
    NobexRequestResult(requestType, null, error)
