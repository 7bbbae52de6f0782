/*
 * Retrofit endpoints: sendRequest posts request params and returns JSON, uploadFile posts a
 * multipart body, and fetchUrl issues a GET, with both returning raw bodies.
 */
package app.repository

import com.bralevio.v3.rc.repository.request.params.BaseRequestParams
import com.google.gson.JsonElement
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ServerApi {

    @POST("/V2.ashx")
    fun sendRequest(
        @Body params: BaseRequestParams
    ): Call<JsonElement>

    @POST("/V2UploadFile.ashx")
    fun uploadFile(@Body filePart: MultipartBody): Call<ResponseBody>

    @GET
    fun fetchUrl(@Url url: String): Call<ResponseBody>
}
