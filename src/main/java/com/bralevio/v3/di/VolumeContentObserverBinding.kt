package com.bralevio.v3.di

import org.kodein.di.DirectDI

import android.content.Context
import org.kodein.type.generic
import app.player.VolumeContentObserver

object VolumeContentObserverBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        // This one expects a DirectDI receiver; anything else fails the
        // cast.
        val receiver = p1 as DirectDI
        val context: Context = receiver.Instance(generic<Context>(), null)
        return VolumeContentObserver(context)
    }
}
