package com.bralevio.v3.di

import org.kodein.di.DirectDI

import android.content.Context
import org.kodein.type.generic
import app.repository.SqlKeyValueStore

/**
 * Produces a SqlKeyValueStore from the looked-up Context; the receiver must be a DirectDI.
 */
object SqlKeyValueStoreBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        val receiver = p1 as DirectDI
        val context: Context = receiver.Instance(generic<Context>(), null)
        return SqlKeyValueStore(context)
    }
}
