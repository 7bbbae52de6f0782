package com.bralevio.v3.rc.gson.deserializer

import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel
import java.lang.reflect.Type
import oc.i_2
import oc.m_2
import oc.n_2
import oc.o_2
import oc.q_2

class ClientFeaturesDeserializer : n_2<ClientFeaturesModel>{
    override fun deserialize(
        json: o_2?,
        typeOfT: Type?,
        context: m_2?
    ): ClientFeaturesModel? {

        return with(i_2()) {

            // The whole JSON is mapped to ClientFeaturesModel on every call before the "ads" entry
            // is looked at.
            val clientFeaturesModel = this.d(json, typeOfT) as ClientFeaturesModel

            // json may be null; the safe calls then skip the "ads" check.
            val jsonObject = json?.f()

            if (jsonObject?.e?.containsKey("ads") == true) {

                val adsElement = jsonObject?.e?.get("ads")


                if (adsElement != null && adsElement is q_2) {
                }
            }

            // The mapped model is returned unchanged whether or not "ads" is present.
            return clientFeaturesModel
        }
    }


}
