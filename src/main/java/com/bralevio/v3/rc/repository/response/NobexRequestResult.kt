/*
 * Sealed base for request outcomes, pairing the endpoint with either a response model or an error.
 */
package com.bralevio.v3.rc.repository.response

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import app.domain.ApiEndpoint

sealed class NobexRequestResult(
    var requestType: ApiEndpoint,
    var responseModel: BaseRefreshModel? = null,
    var error: String? = null
)
