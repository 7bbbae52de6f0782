/*
 * Builds a StationConfigParser from a ConfigXmlReader and LocalSettings looked up untagged via the
 * DirectDI in p1. ContextServiceBinding constructs ConfigXmlReader instances from a Context.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI

import org.kodein.type.generic
import app.state.ConfigXmlReader
import app.state.LocalSettings
import app.state.StationConfigParser

object StationConfigParserBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        val receiver = p1 as DirectDI
        val configReader: ConfigXmlReader = receiver.Instance(generic<ConfigXmlReader>(), null)
        val localSettings: LocalSettings = receiver.Instance(generic<LocalSettings>(), null)
        return StationConfigParser(configReader, localSettings)
    }
}
