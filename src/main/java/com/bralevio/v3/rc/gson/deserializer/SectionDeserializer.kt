package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import java.lang.reflect.Type
import oc.j_2
import oc.m_2
import oc.n_2
import oc.o_2

class SectionDeserializer : n_2<SectionModelNew> {

    /**
     * Built once per instance and reused for every call, with TileModelDeserializer given for
     * TileModel.
     */
    private val gson = j_2().apply {
        b(TileModelDeserializer(), TileModel::class.java)
    }.a()

    override fun deserialize(json: o_2?, typeOfT: Type?, context: m_2?): SectionModelNew? {
        val model = gson.d(json, typeOfT) as SectionModelNew
        // Every section gets setup() before it is returned. A null or differently typed result
        // fails at the cast above.
        model.setup()
        return model
    }
}
