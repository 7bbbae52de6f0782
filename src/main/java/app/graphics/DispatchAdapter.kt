package app.graphics

import android.os.Parcel

import g9.bp0
import g9.fr0
import g9.iv2
import g9.kl2
import g9.l60
import g9.ll2
import g9.o90
import g9.qe0
import g9.rm0
import g9.ru2
import g9.rv0
import g9.zb1

import q7.d2_2

import r8.m_2

import t8.q_2

// kind selects which callback d_5 performs on the given observer
class DispatchAdapter (val kind: Int, val payload: Any?) :
    m_2, ru2, qe0, fr0, rv0 {

    /**
     * kind 6 marks an adapter whose payload is a kl2 source.
     */
    constructor(source: kl2) : this (6, source)

    override fun a(ts: Long): Long {
        val streamConfig = payload as iv2
        // Multiplies before dividing, so truncation happens once at the end. With e = 48000 and ts
        // = 2,000,000 this gives 96000, passed to zb1.v with bounds 0 and j - 1.
        return zb1.v(ts * streamConfig.e / 1000000L, 0L, streamConfig.j - 1L)
    }

    override fun c(entered: Boolean) {
        val refresher = payload as o90
        refresher.c()
    }

    override fun d_5(observer: Any?) {
        when (kind) {
            // Kinds 4 and 5 call into the observer. Any other kind only casts it to ll2, so an
            // observer of another type throws ClassCastException.
            4 -> (observer as bp0).b(payload as d2_2)
            5 -> (observer as l60).h0(payload as rm0)
            else -> observer as ll2
        }
    }

    override fun e(request: q8.a_2.e_2?, payload: Any?) {
        val newRequest = request as v8.d_2
        val newPayload = this.payload as q_2?
        val newCallback = payload as z9.k_2

        val binder = newRequest.w() as v8.a_2

        // Write the payload and send it as a one-way call to the remote binder.
        val data = Parcel.obtain()
        // The interface token goes first so the receiving side can check it before reading the
        // rest.
        data.writeInterfaceToken(binder.z)
        // A leading 0 or 1 tells the reader whether a payload follows.
        if (newPayload == null) {
            data.writeInt(0)
        } else {
            data.writeInt(1)
            newPayload.writeToParcel(data, 0)
        }
        try {
            // Flag 1 is FLAG_ONEWAY, so the call does not wait for a reply and no reply parcel is
            // passed.
            binder.e.transact(
                1,
                data,
                null,
                1
            )
        } finally {
            // The parcel is recycled even when transact throws.
            data.recycle()
        }
        // Reached only when transact returned without throwing.
        newCallback.b(null)

    }

}
