package com.bralevio.v3.di

import auth.AuthUtil
import chain.ChainEngine
import com.bralevio.v3.rc.repository.request.RequestFactory
import org.kodein.type.generic
import app.repository.KeyValueStore
import app.repository.NobexRepository
import app.repository.RepositoryCache
import app.repository.RequestTypeRegistry
import app.state.DeviceInfo
import app.state.LocalSettings
import app.state.LocalizationUtils
import app.state.PlayerEventState
import app.state.StringHolder
import app.state.SupportReportBuilder

/**
 * Builds a NobexRepository from twelve looked-up dependencies. Nothing is cached here, so every
 * invocation returns a new instance.
 */
object MainServiceBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        // The cast throws ClassCastException if the argument is any other type.
        val receiver = p1 as yi.j_2
        val deviceInfo: DeviceInfo = (receiver.c()).a(generic<DeviceInfo>(), null)
        val keyValueStore: KeyValueStore = (receiver.c()).a(generic<KeyValueStore>(), null)
        val localizationUtils: LocalizationUtils = (receiver.c()).a(generic<LocalizationUtils>(), null)
        val authUtil: AuthUtil = (receiver.c()).a(generic<AuthUtil>(), null)
        val supportReportBuilder: SupportReportBuilder = (receiver.c()).a(generic<SupportReportBuilder>(), null)
        val requestFactory: RequestFactory = (receiver.c()).a(generic<RequestFactory>(), null)
        val localSettings: LocalSettings = (receiver.c()).a(generic<LocalSettings>(), null)
        val eventState: PlayerEventState = (receiver.c()).a(generic<PlayerEventState>(), null)
        val repositoryCache: RepositoryCache = (receiver.c()).a(generic<RepositoryCache>(), null)
        val defaultStore: RequestTypeRegistry = (receiver.c()).a(generic<RequestTypeRegistry>(), null)
        val resourceManager: StringHolder = (receiver.c()).a(generic<StringHolder>(), null)
        val engine: ChainEngine = (receiver.c()).a(generic<ChainEngine>(), null)
        // All twelve lookups finish before the constructor runs, so a failed lookup leaves no
        // partly built repository.
        return NobexRepository(deviceInfo, keyValueStore, localizationUtils, authUtil, supportReportBuilder, requestFactory, localSettings, eventState, repositoryCache, defaultStore, resourceManager, engine)
    }
}
