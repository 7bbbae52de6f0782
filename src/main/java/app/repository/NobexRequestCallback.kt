/*
 * Turns a Retrofit callback into the result of a suspended coroutine: a reply or a failure resumes
 * the continuation once, with the model or with null. The reply body is read as ClientResponse,
 * and its data field is read as the request's model class. That model is set up with the device
 * utilities and put in the repository's local cache. When the request checks local storage first,
 * its JSON is also saved in the database under the endpoint.
 */
package app.repository

import app.domain.ApiEndpoint
import app.logging.AppLogger
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.repository.request.NobexRequest
import com.bralevio.v3.rc.repository.response.ClientResponse
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class NobexRequestCallback(
    val request: NobexRequest,
    val startTime: Long,
    val repository: app.repository.NobexRepository,
    val continuation: Continuation<BaseRefreshModel?>
) : Callback<JsonElement> {

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        AppLogger.debug("Successful request model of type: ${request.requestType}")
        if (request.requestType == ApiEndpoint.HEB_SEARCH) {
            AppLogger.debug("HEB_SEARCH: FULL REQUEST TIME: ${System.currentTimeMillis() - startTime}")
        }
        var model: BaseRefreshModel? = null
        AppLogger.debug("deserialize model of type ${request.requestType}")
        try {
            // An empty body leaves model null, so the caller gets null just as on failure.
            response.body()?.let {
                model = repository.gson.fromJson(it, ClientResponse::class.java).let {
                    repository.gson.fromJson(it.data, request.modelClass)?.apply {
                        AppLogger.debug("NobexRepository: Model deserialized successfully. Set it locally and store in the database")
                        setupIfNeeded(repository.deviceUtils)
                        repository.localCache.putModel(request.requestType, this)
                        val json = toJsonString()
                        if (request.checkLocalFirst) {
                            repository.databaseRepo.saveRequestJson(request.requestType, json)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A reply that does not read as the model ends the request like a failure.
            AppLogger.error("FAILED to read the reply of type: ${request.requestType}", e, 2)
        }
        // Resuming after the try lets a reading or caching error still wake the caller, with null,
        // since model is assigned only after setup and caching finish.
        continuation.resume(model)
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        AppLogger.error("FAILED to send request with type: ${request.requestType}", t, 2)
        continuation.resume(null)
    }
}
