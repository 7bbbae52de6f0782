/*
 * Reads a TileItemModel from JSON with a fresh plain Gson and runs setup on it before returning
 * it.
 */
package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class TileItemDeserializer : JsonDeserializer<TileItemModel> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TileItemModel? {
       // The fresh Gson has no TileItemDeserializer registered, so it maps fields by reflection
       // and does not call back here.
       val model = with(Gson()) { this.fromJson<TileItemModel>(json, typeOfT) }
        model.setup()
        return model
    }
}
