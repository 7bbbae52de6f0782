package com.bralevio.v3.di

import org.kodein.di.DirectDI

import android.content.Context
import org.kodein.type.generic
import app.state.ConfigXmlReader

object ContextServiceBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        val receiver = p1 as DirectDI
        val context: Context = receiver.Instance(generic<Context>(), null)
        // StationConfigParserBinding requests a ConfigXmlReader, which this builds from the
        // Context.
        return ConfigXmlReader(context)
    }
}
