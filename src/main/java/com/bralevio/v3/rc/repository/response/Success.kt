/*
 * A successful request result that holds the endpoint and an optional response model, with no
 * error.
 */
package com.bralevio.v3.rc.repository.response

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import app.domain.ApiEndpoint

class Success(requestType: ApiEndpoint, model: BaseRefreshModel? = null) :
    NobexRequestResult(requestType, model)
