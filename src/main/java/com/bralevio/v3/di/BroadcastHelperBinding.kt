package com.bralevio.v3.di

import org.kodein.di.DirectDI

import android.content.Context
import broadcast.BroadcastHelper
import org.kodein.type.generic
import pairing.PairHelper

object BroadcastHelperBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        // BroadcastHelper needs both Context and PairHelper; the receiver must be a DirectDI or the
        // cast throws.
        val receiver = p1 as DirectDI
        val context: Context = receiver.Instance(generic<Context>(), null)
        val pairHelper: PairHelper = receiver.Instance(generic<PairHelper>(), null)
        return BroadcastHelper(context, pairHelper)
    }
}
