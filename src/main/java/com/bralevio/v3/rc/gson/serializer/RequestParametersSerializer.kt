/*
 * Turns a request-parameters object into a JSON object by reflective Gson serialization, then
 * removes the clientGuid and clientId keys when the matching property is null or empty. The tree
 * is built with a separate Gson instance, and the removals are applied to that tree before it is
 * returned.
 */
package com.bralevio.v3.rc.gson.serializer

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.JsonTreeWriter
import com.bralevio.v3.rc.repository.request.params.BaseRequestParams
import java.lang.reflect.Type

/**
 * Serializes request parameters into a JSON object and leaves out
 * clientGuid and clientId when they are null or empty.
 */
class RequestParametersSerializer : JsonSerializer<BaseRequestParams?> {
    override fun serialize(
        data: BaseRequestParams?,
        typeOf: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // A fresh Gson has no custom adapters registered, so serializing here does not come back
        // into this serializer through the context.
        val gson = GsonBuilder().create()
        val element = if (data == null) JsonNull.INSTANCE else {
            // Using the runtime class means properties declared in subclasses are written too, not
            // only those of the base type.
            val dataClass: Class<BaseRequestParams> = data.javaClass
            val writer = JsonTreeWriter()
            gson.toJson(data, dataClass, writer)
            writer.get()
        }

        with(element as JsonObject) {
            // Gson leaves null fields out by default, so this step mostly matters for empty
            // strings: a clientGuid of "" would otherwise be written as "clientGuid":"".
            if (data?.clientGuid.isNullOrEmpty()) {
                remove("clientGuid")
            }
            if (data?.clientId.isNullOrEmpty()) {
                remove("clientId")
            }
        }
        return element
    }
}
