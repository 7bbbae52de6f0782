/*
 * Turns a Retrofit callback into the result of a suspended coroutine. A response resumes it with
 * the body text, and a failure is logged and resumes it with null.
 */
package app.repository

import app.logging.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LocalizationCallback(
    private val continuation: Continuation<String?>
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Retrofit gives a null body for an unsuccessful status, so result is null then; use
        // closes the body after it is read.
        val result = response.body()?.use {
            it.string()
        }
        AppLogger.info("Localization strings received. Parse them")
        continuation.resume(result)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        AppLogger.error("Could not request localization Strings", t)
        continuation.resume(null)
    }
}
