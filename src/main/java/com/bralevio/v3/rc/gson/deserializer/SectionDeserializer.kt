/*
 * Builds a SectionModelNew from JSON with its own Gson, in which tiles go through
 * TileModelDeserializer, then calls setup on the finished model.
 */
package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import java.lang.reflect.Type
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class SectionDeserializer : JsonDeserializer<SectionModelNew> {

    /**
     * Built once per deserializer and reused for every call.
     */
    private val gson = GsonBuilder().apply {
        registerTypeAdapter(TileModel::class.java, TileModelDeserializer())
    }.create()

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SectionModelNew? {
        // This Gson has no SectionDeserializer, so it reads the section by reflection. A null
        // element gives a null model, and setup then throws NullPointerException.
        val model = gson.fromJson<SectionModelNew>(json, typeOfT)
        model.setup()
        return model
    }
}
