package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import java.lang.reflect.Type
import oc.i_2
import oc.m_2
import oc.n_2
import oc.o_2

class TileItemDeserializer : n_2<TileItemModel> {
    override fun deserialize(json: o_2?, typeOfT: Type?, context: m_2?): TileItemModel? {
       val model = with(i_2()) { this.d(json, typeOfT) as TileItemModel }
        // Each item gets setup() before return. A null mapping fails at the cast.
        model.setup()
        return model
    }
}
