package app.json

import com.google.gson.Gson

/**
 * Turns the models the app stores (settings, last played items, push payloads) to and from JSON.
 */
class GsonHelper {
    private val gson = Gson()

    fun <T> fromJson(type: Class<T>, json: String): T = gson.fromJson(json, type)

    fun toJson(model: Any?): String = gson.toJson(model)
}
