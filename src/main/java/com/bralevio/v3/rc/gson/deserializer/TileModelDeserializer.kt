package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import java.lang.reflect.Type
import oc.j_2
import oc.m_2
import oc.n_2
import oc.o_2

class TileModelDeserializer : n_2<TileModel> {

    /**
     * Built once per instance and reused, with TileItemDeserializer given for TileItemModel.
     */
    private val gson = j_2().apply {
        b(TileItemDeserializer(), TileItemModel::class.java)
    }.a()

    override fun deserialize(json: o_2?, typeOfT: Type?, context: m_2?): TileModel? {
        val model = gson.d(json, typeOfT) as TileModel
        // Each tile gets setup() before it is returned, just as sections and items do.
        model.setup()
        return model
    }
}
