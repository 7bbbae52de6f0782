/*
 * Sets up the app's dependency container with Kodein and starts the application view model when
 * the process starts. The `di` container is lazy, so its bindings are built on the first lookup,
 * and the first lookup is in `onCreate`. View models are bound as providers, so each lookup makes
 * a new one. Managers and repositories are bound as singletons. `onCreate` must resolve
 * `applicationViewModel` before `onConfigurationChanged` can forward configuration changes to it.
 */
package com.bralevio.v3.di

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import app.cast.ChromecastHelper
import app.player.DisplayInfo
import app.player.NobexMediaSession
import app.player.VolumeContentObserver
import app.repository.KeyValueStore
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.repository.RepositoryCache
import app.repository.RequestTypeRegistry
import app.repository.SqlKeyValueStore
import app.state.ConfigXmlReader
import app.state.DateParser
import app.state.DeviceInfo
import app.state.GatewayService
import app.state.LastPlayedRepository
import app.state.LocalSettings
import app.state.LocalizationUtils
import app.state.NetworkUtils
import pairing.PairHelper
import app.state.PlaybackStarter
import app.state.PlayerEventState
import app.state.StationConfigParser
import app.state.StringHolder
import app.state.StringListHolder
import app.state.SupportReportBuilder
import app.state.TileLayouts
import app.viewmodel.BroadcasterDetailsViewModel
import app.viewmodel.CollectionDetailsViewModel
import app.viewmodel.DefaultTileViewModel
import app.viewmodel.SettingsViewModel
import auth.AuthUtil
import broadcast.BroadcastHelper
import engine.FavoritesStore
import engine.DefaultEngine
import android.util.Log
import androidx.lifecycle.ViewModelProvider

import com.bralevio.v3.rc.repository.request.RequestFactory
import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory
import com.bralevio.v3.rc.repository.request.params.arguments.events.RecordEventRequestFactory
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import app.viewmodel.HomeViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.ApplicationViewModel as NobexApplicationViewModel
import app.viewmodel.PlaybackServiceViewModel
import app.viewmodel.PodcastViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.ProgressTimerViewModel
import app.viewmodel.SchedulePageViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.SplashViewModel
import app.viewmodel.WebViewModel

import app.logging.AppLogger as Log2

import notification.NotificationHelper

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bind
import org.kodein.di.bindProvider
import org.kodein.di.bindSingleton
import org.kodein.di.instance
import org.kodein.di.new
import org.kodein.di.provider
import org.kodein.di.singleton

class NobexApplication : Application(), DIAware {

    /**
     * `DI.lazy` defers building this container until the first retrieval. Each binding block gets
     * the container's binding context as `this`, and the factories use it to look up their own
     * dependencies.
     */
    override val di by DI.lazy {
        import(androidXModule(this@NobexApplication))

        // A single factory instance is shared by every screen. It is given the binding context, so
        // it can create each view model from the provider bindings below.
        bind<ViewModelProvider.Factory>() with singleton {
            ViewModelFactoryBinding(this) as ViewModelProvider.Factory
        }

        // `provider` runs this block again on every lookup, so each request gets a fresh
        // `HomeViewModel` and no state is shared between screens.
        bind<HomeViewModel>() with provider {
            HomeViewModelProvider()
        }

        bind<MainViewModel>() with provider {
            FiveDependencyProvider(this) as MainViewModel
        }

        // `bindProvider` with no type argument registers the binding under the static type of the
        // lambda's result. Here that type is whatever `PlaybackServiceViewModelBinding()`
        // declares.
        bindProvider {
            PlaybackServiceViewModelBinding()
        }

        bind<SplashViewModel>() with provider {
            // `new` resolves each constructor parameter of `SplashViewModel` with `instance()`
            // from this container. It fails at lookup time if any parameter type has no binding.
            new(::SplashViewModel)
        }

        bind<PodcastViewModel>() with provider {
            PodcastViewModelProvider()
        }

        bind<ProfileViewModel>() with provider {
            // The first pair of parentheses builds the provider object. The second calls it with
            // the binding context to get the `ProfileViewModel`.
            SessionProvider()(this)
        }

        bind<SearchViewModel>() with provider {
            RepositoryProvider()(this)
        }

        bind<WebViewModel>() with provider {
            SingleDependencyProvider(this) as WebViewModel
        }

        // The `as` cast sets the type `bindProvider` registers this under. Removing it would
        // change the key that lookups must match.
        bindProvider {
            BindingDependencyProvider(this) as ProgressTimerViewModel
        }

        bindProvider {
            TwoDependencyBindingFactory(this) as SchedulePageViewModel
        }

        // Bound as a provider, yet the application keeps only one of these. The `by di.instance()`
        // delegate below retrieves it once and then reuses the result.
        bindProvider {
            LifeCycleServiceProvider(this) as NobexApplicationViewModel
        }

        // Like the provider bindings above, the object is built and then invoked with the context.
        // As a singleton, this happens only on the first lookup.
        bind<RequestFactory>() with singleton {
            RequestFactoryProvider()(this)
        }

        bind<RecordEventRequestFactory>() with singleton {
            RecordEventRequestFactoryProvider(this) as RecordEventRequestFactory
        }

        bind<RequestArgumentsFactory>() with singleton {
            RequestArgumentsFactoryProvider(this) as RequestArgumentsFactory
        }

        // `bindSingleton` infers the bound type from the cast, as `bindProvider` does. The
        // instance is created once and shared.
        bindSingleton {
            LifeCycleUtilBinding(this) as ApplicationLifeCycleUtil
        }

        bind<NotificationHelper>() with singleton {
            NotificationHelperSingleton()
        }

        bindSingleton {
            ChromecastHelperBinding(this) as ChromecastHelper
        }

        // Managers and repositories from here on are singletons: created on first lookup, then
        // reused for every later injection. Each is made by its body in this package.
        bind<Context>() with singleton { this@NobexApplication }
        // `Context` and `ContextWrapper` both resolve to this same application object, so code
        // injected with either receives the process-wide context.
        bind<ContextWrapper>() with singleton { this@NobexApplication }
        bind<LocalSettings>() with singleton { StorageSingleton() }
        bind<NetworkUtils>() with singleton { NetworkUtilsSingleton() }
        bind<DisplayInfo>() with singleton { ContextDisplaySingleton() }
        bind<NobexMediaSession>() with singleton { MediaSessionSingleton() }
        bind<GatewayService>() with singleton { ContextGatewaySingleton() }
        bind<DeviceInfo>() with singleton { ContextServiceSingleton() }
        bind<LocalizationUtils>() with singleton { WrapperServiceSingleton() }
        bind<ConfigXmlReader>() with singleton { ContextServiceBinding(this) as ConfigXmlReader }
        bind<StationConfigParser>() with singleton { StationConfigParserBinding(this) as StationConfigParser }
        bind<SqlKeyValueStore>() with singleton { SqlKeyValueStoreBinding(this) as SqlKeyValueStore }
        // `KeyValueStore` aliases the `SqlKeyValueStore` singleton, so both types share one
        // instance rather than opening two stores.
        bind<KeyValueStore>() with singleton { instance<SqlKeyValueStore>() }
        bind<LastPlayedRepository>() with singleton { PairedRepositoryBinding(this) as LastPlayedRepository }
        bind<PlaybackStarter>() with singleton { PlaybackStarterBinding(this) as PlaybackStarter }
        bind<VolumeContentObserver>() with singleton { VolumeContentObserverBinding(this) as VolumeContentObserver }
        bind<DateParser>() with singleton { ContextSingletonFactory(this) as DateParser }
        bind<AuthUtil>() with singleton { AuthUtilBinding() }
        bind<BroadcastHelper>() with singleton { BroadcastHelperBinding(this) as BroadcastHelper }
        bind<PairHelper>() with singleton { PairBinding() }
        bind<FavoritesStore>() with singleton { FavoritesStoreBinding() }
        bind<DefaultEngine>() with singleton { DefaultEngineBinding() }
        bind<PlayerEventState>() with singleton { DefaultSingletonFactory(this) as PlayerEventState }
        bind<RequestTypeRegistry>() with singleton { RequestTypeRegistryBinding(this) as RequestTypeRegistry }
        bind<RepositoryCache>() with singleton { RepositoryCacheBinding(this) as RepositoryCache }
        bind<StringHolder>() with singleton { NoArgBindingSingletonFactory(this) as StringHolder }
        bind<StringListHolder>() with singleton { StringListHolderBinding(this) as StringListHolder }
        bind<TileLayouts>() with singleton { TileLayoutsBinding() }
        // The `()(this)` pattern again: construct the provider, then invoke it with the context,
        // once, because this is a singleton.
        bind<SupportReportBuilder>() with singleton { ServiceProvider()(this) }
        bind<NobexRepository>() with singleton { MainServiceBinding(this) as NobexRepository }
        bind<NobexPlayerRepository>() with singleton { AppServicesBinding(this) as NobexPlayerRepository }

        // The view models the screens ask the factory for.
        bind<SettingsViewModel>() with provider { SettingsViewModelProvider(this) as SettingsViewModel }
        bind<CollectionDetailsViewModel>() with provider { PairDependencyProvider(this) as CollectionDetailsViewModel }
        bind<BroadcasterDetailsViewModel>() with provider { PairHolderProvider(this) as BroadcasterDetailsViewModel }
        // The view model bindings stay providers, like those at the top, so each screen instance
        // gets its own copy.
        bind<DefaultTileViewModel>() with provider { ListRepositoryProvider()(this) }
    }

    /**
     * This must be declared after `di`, because `by di.instance()` reads `di` during construction.
     * The delegate retrieves lazily, on the first read of the property.
     */
    private val applicationViewModel: NobexApplicationViewModel by di.instance()

    /**
     * The system calls this on the main thread when the device configuration changes, for example
     * on rotation or a locale change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Calls `super` first, so the framework's own handling finishes before the view model
        // reacts.
        super.onConfigurationChanged(newConfig)
        Log2.log("", ':', "Application configuration changed", "NOBEX_V3", null)
        // This read depends on `onCreate` having already resolved the view model. If it had not,
        // this access would create the view model here.
        applicationViewModel.configurationManager.onConfigurationChanged(newConfig)
    }

    /**
     * Runs once per process, after construction, so `di` and the delegate are already in place.
     */
    override fun onCreate() {
        super.onCreate()
        // Resolving the property creates the application view model
        applicationViewModel
        // Once this runs, the first property read above has built the container and retrieved the
        // application view model, along with anything that view model's binding pulls in.
        Log.d("NOBEX_V3", ":Start application view model", null)
    }
}
