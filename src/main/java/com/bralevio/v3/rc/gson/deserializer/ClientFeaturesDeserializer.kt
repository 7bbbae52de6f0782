/*
 * Turns JSON into a ClientFeaturesModel through a separate plain Gson that maps fields by
 * reflection, so the call does not come back into this deserializer.
 */
package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class ClientFeaturesDeserializer : JsonDeserializer<ClientFeaturesModel>{
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ClientFeaturesModel? {

        return with(Gson()) {

            // A new Gson is built on each call and has no custom adapters registered.
            val clientFeaturesModel = this.fromJson<ClientFeaturesModel>(json, typeOfT)

            val jsonObject = json?.asJsonObject

            if (jsonObject?.has("ads") == true) {

                val adsElement = jsonObject?.get("ads")


                if (adsElement != null && adsElement is JsonObject) {
                }
            }

            // A null input element makes fromJson return null, and that null is returned.
            return clientFeaturesModel
        }
    }


}
