/*
 * Assembles a RequestArgumentsFactory from five untagged bindings, passed positionally in this
 * order: LocalSettings, RepositoryCache, RecordEventRequestFactory, StringHolder and
 * StationConfigParser. Every lookup must succeed before construction, or Kodein throws and nothing
 * is returned.
 */
package com.bralevio.v3.di

import app.repository.RepositoryCache
import app.state.LocalSettings
import app.state.StationConfigParser
import app.state.StringHolder
import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory
import com.bralevio.v3.rc.repository.request.params.arguments.events.RecordEventRequestFactory
import org.kodein.type.generic
import org.kodein.di.DirectDI as j_2

internal object RequestArgumentsFactoryProvider : (j_2) -> Any {
    override fun invoke(di: j_2): Any {
        val localSettings = di.Instance(generic<LocalSettings>(), null)
        val repositoryCache = di.Instance(generic<RepositoryCache>(), null)
        // This lookup runs whatever factory is bound for RecordEventRequestFactory, and that
        // factory may resolve further bindings of its own first.
        val recordEventRequestFactory =
            di.Instance(generic<RecordEventRequestFactory>(), null)
        val stringHolder = di.Instance(generic<StringHolder>(), null)
        val stationConfigParser = di.Instance(generic<StationConfigParser>(), null)

        return RequestArgumentsFactory(
            localSettings,
            repositoryCache,
            recordEventRequestFactory,
            stringHolder,
            stationConfigParser
        )
    }
}
