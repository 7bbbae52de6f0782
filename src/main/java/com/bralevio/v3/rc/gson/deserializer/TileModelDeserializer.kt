/*
 * Reads a TileModel from JSON, sending tile items through TileItemDeserializer, and runs setup on
 * the model. It is the middle step of the section, tile and tile-item chain.
 */
package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import java.lang.reflect.Type
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class TileModelDeserializer : JsonDeserializer<TileModel> {

    private val gson = GsonBuilder().apply {
        registerTypeAdapter(TileItemModel::class.java, TileItemDeserializer())
    }.create()

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TileModel? {
        // fromJson finishes all nested items, each already set up by TileItemDeserializer, before
        // this model's own setup runs.
        val model = gson.fromJson<TileModel>(json, typeOfT)
        model.setup()
        return model
    }
}
