package com.bralevio.v3.di

import org.kodein.type.generic
import app.state.ConfigXmlReader
import app.state.LocalSettings
import app.state.StationConfigParser

object CompositeRepositoryBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        val receiver = p1 as yi.j_2
        val configReader: ConfigXmlReader = (receiver.c()).a(generic<ConfigXmlReader>(), null)
        val localSettings: LocalSettings = (receiver.c()).a(generic<LocalSettings>(), null)
        // StationConfigParser depends on a ConfigXmlReader, which ContextServiceBinding can build,
        // so that lookup must be resolvable first.
        return StationConfigParser(configReader, localSettings)
    }
}
