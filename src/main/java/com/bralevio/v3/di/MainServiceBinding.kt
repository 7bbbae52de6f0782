/*
 * Assembles a NobexRepository from twelve dependencies resolved through the DirectDI passed as p1.
 * Every lookup is untagged and by generic type and runs in the written order, and the results feed
 * the constructor positionally.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI

import auth.AuthUtil
import engine.FavoritesStore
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

object MainServiceBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        // The cast fails with ClassCastException if p1 is not a DirectDI, so no dependency is
        // resolved in that case.
        val receiver = p1 as DirectDI
        val deviceInfo: DeviceInfo = receiver.Instance(generic<DeviceInfo>(), null)
        val keyValueStore: KeyValueStore = receiver.Instance(generic<KeyValueStore>(), null)
        val localizationUtils: LocalizationUtils = receiver.Instance(generic<LocalizationUtils>(), null)
        val authUtil: AuthUtil = receiver.Instance(generic<AuthUtil>(), null)
        val supportReportBuilder: SupportReportBuilder = receiver.Instance(generic<SupportReportBuilder>(), null)
        val requestFactory: RequestFactory = receiver.Instance(generic<RequestFactory>(), null)
        val localSettings: LocalSettings = receiver.Instance(generic<LocalSettings>(), null)
        val eventState: PlayerEventState = receiver.Instance(generic<PlayerEventState>(), null)
        // RepositoryCache and RequestTypeRegistry are types that RepositoryCacheBinding and
        // RequestTypeRegistryBinding build with no-argument constructors.
        val repositoryCache: RepositoryCache = receiver.Instance(generic<RepositoryCache>(), null)
        val defaultStore: RequestTypeRegistry = receiver.Instance(generic<RequestTypeRegistry>(), null)
        val resourceManager: StringHolder = receiver.Instance(generic<StringHolder>(), null)
        val engine: FavoritesStore = receiver.Instance(generic<FavoritesStore>(), null)
        // The local names defaultStore, resourceManager and engine differ from their types, so
        // match arguments against the constructor by position and type, not by name.
        return NobexRepository(deviceInfo, keyValueStore, localizationUtils, authUtil, supportReportBuilder, requestFactory, localSettings, eventState, repositoryCache, defaultStore, resourceManager, engine)
    }
}
