package com.bralevio.v3.di

import android.app.Application
import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.ViewModelProvider

import ads.AdsManager

import cast.CastManager

import com.bralevio.v3.rc.repository.request.RequestFactory
import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory
import com.bralevio.v3.rc.repository.request.params.arguments.events.RecordEventRequestFactory
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import com.bralevio.v3.rc.viewmodel.DiscoverViewModel
import com.bralevio.v3.rc.viewmodel.FavoritesViewModel
import com.bralevio.v3.rc.viewmodel.HomeViewModel
import com.bralevio.v3.rc.viewmodel.MainViewModel
import com.bralevio.v3.rc.viewmodel.NobexApplicationViewModel
import com.bralevio.v3.rc.viewmodel.PlaybackServiceViewModel
import com.bralevio.v3.rc.viewmodel.PlayerViewModel
import com.bralevio.v3.rc.viewmodel.PodcastViewModel
import com.bralevio.v3.rc.viewmodel.PolicyViewModel
import com.bralevio.v3.rc.viewmodel.ProfileViewModel
import app.viewmodel.ProgressTimerViewModel
import com.bralevio.v3.rc.viewmodel.SchedulePageViewModel
import com.bralevio.v3.rc.viewmodel.SearchViewModel
import com.bralevio.v3.rc.viewmodel.SplashViewModel
import com.bralevio.v3.rc.viewmodel.ViewModelFactory
import app.viewmodel.WebViewModel

import app.logging.AppLogger as Log2

import managers.AudioFocusManager
import managers.ConfigurationManager
import managers.ConnectionManager
import managers.PlaybackManager
import managers.SessionManager

import network.ConnectivityMonitor
import network.HttpClientProvider
import network.ImageLoader

import notification.NotificationHelper

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.new
import org.kodein.di.provider
import org.kodein.di.singleton

import player.PlayerController

import repositories.AnalyticsRepository
import repositories.ConfigRepository
import repositories.ContentRepository
import repositories.EventRepository
import repositories.FavoritesRepository
import repositories.HistoryRepository
import repositories.LyricsRepository
import repositories.MediaRepository
import repositories.PodcastRepository
import repositories.ProfileRepository
import repositories.RadioRepository
import repositories.ScheduleRepository
import repositories.SearchRepository
import repositories.SettingsRepository
import repositories.SettingsRepositoryImpl
import repositories.ShowRepository
import repositories.StationRepository
import repositories.UserRepository

import storage.PreferencesStorage

import widgets.WidgetProvider
import widgets.WidgetUpdater

class NobexApplication : Application(), DIAware {

    /**
     * The container is built on first access to di, not at class construction. Each new(::X) fills
     * every constructor parameter by looking up its type here, so each parameter type must be
     * bound in this block or by androidXModule. A missing one fails only at runtime, when that
     * object is first resolved. Binding the same type twice without an override flag makes the
     * build of the container throw.
     */
    override val di by DI.lazy {
        import(androidXModule(this@NobexApplication))

        // One factory instance is shared for the whole process, since the container lives as long
        // as the Application.
        bind<ViewModelProvider.Factory>() with singleton {
            new(::ViewModelFactory)
        }

        // View models use provider bindings, so every lookup builds a fresh instance and nothing
        // is shared between screens.
        bind<HomeViewModel>() with provider {
            new(::HomeViewModel)
        }

        bind<MainViewModel>() with provider {
            new(::MainViewModel)
        }

        // With no type argument, the bound type is the constructor's return type, so callers must
        // ask for exactly that class.
        bind() from provider {
            new(::PlaybackServiceViewModel)
        }

        bind<SplashViewModel>() with provider {
            new(::SplashViewModel)
        }

        bind<PodcastViewModel>() with provider {
            new(::PodcastViewModel)
        }

        bind<ProfileViewModel>() with provider {
            new(::ProfileViewModel)
        }

        bind<SearchViewModel>() with provider {
            new(::SearchViewModel)
        }

        bind<PolicyViewModel>() with provider {
            new(::PolicyViewModel)
        }

        bind<PlayerViewModel>() with provider {
            new(::PlayerViewModel)
        }

        bind<WebViewModel>() with provider {
            new(::WebViewModel)
        }

        bind() from provider {
            new(::ProgressTimerViewModel)
        }

        bind() from provider {
            new(::SchedulePageViewModel)
        }

        bind() from provider {
            new(::FavoritesViewModel)
        }

        // This is a provider binding, but the property below asks only once and keeps what it got.
        // Other lookups of this type get separate instances.
        bind() from provider {
            new(::NobexApplicationViewModel)
        }

        bind() from provider {
            new(::DiscoverViewModel)
        }

        // Managers and repositories from here on are singletons: created on first lookup, then
        // reused for every later injection.
        bind<ConfigurationManager>() with singleton {
            new(::ConfigurationManager)
        }

        bind<SessionManager>() with singleton {
            new(::SessionManager)
        }

        bind<PlaybackManager>() with singleton {
            new(::PlaybackManager)
        }

        bind<AudioFocusManager>() with singleton {
            new(::AudioFocusManager)
        }

        bind() from singleton {
            new(::ConnectionManager)
        }

        bind<StationRepository>() with singleton {
            new(::StationRepository)
        }

        bind<ConfigRepository>() with singleton {
            new(::ConfigRepository)
        }

        bind<FavoritesRepository>() with singleton {
            new(::FavoritesRepository)
        }

        bind<HistoryRepository>() with singleton {
            new(::HistoryRepository)
        }

        bind<PreferencesStorage>() with singleton {
            new(::PreferencesStorage)
        }

        bind<HttpClientProvider>() with singleton {
            new(::HttpClientProvider)
        }

        bind<ConnectivityMonitor>() with singleton {
            new(::ConnectivityMonitor)
        }

        bind<ScheduleRepository>() with singleton {
            new(::ScheduleRepository)
        }

        bind<PodcastRepository>() with singleton {
            new(::PodcastRepository)
        }

        bind<SearchRepository>() with singleton {
            new(::SearchRepository)
        }

        bind<ProfileRepository>() with singleton {
            new(::ProfileRepository)
        }

        bind<RequestFactory>() with singleton {
            new(::RequestFactory)
        }

        bind<EventRepository>() with singleton {
            new(::EventRepository)
        }

        bind<ContentRepository>() with singleton {
            new(::ContentRepository)
        }

        // Bound under the interface type, so a lookup of SettingsRepositoryImpl itself finds no
        // binding.
        bind<SettingsRepository>() with singleton {
            new(::SettingsRepositoryImpl)
        }

        bind<LyricsRepository>() with singleton {
            new(::LyricsRepository)
        }

        bind<RecordEventRequestFactory>() with singleton {
            new(::RecordEventRequestFactory)
        }

        bind<RequestArgumentsFactory>() with singleton {
            new(::RequestArgumentsFactory)
        }

        bind() from singleton {
            new(::AnalyticsRepository)
        }

        bind() from singleton {
            new(::ImageLoader)
        }

        bind() from singleton {
            new(::ApplicationLifeCycleUtil)
        }

        bind() from singleton {
            new(::PlayerController)
        }

        bind() from singleton {
            new(::UserRepository)
        }

        bind() from singleton {
            new(::MediaRepository)
        }

        bind() from singleton {
            new(::AdsManager)
        }

        bind() from singleton {
            new(::RadioRepository)
        }

        bind() from singleton {
            new(::ShowRepository)
        }

        bind() from singleton {
            new(::NotificationHelper)
        }

        bind() from singleton {
            new(::WidgetUpdater)
        }

        bind() from singleton {
            new(::WidgetProvider)
        }

        bind() from singleton {
            new(::CastManager)
        }
    }

    /**
     * The delegate resolves on first read and caches the result in this property.
     */
    private val applicationViewModel: NobexApplicationViewModel by di.instance()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log2.log("", ':', "Application configuration changed", "NOBEX_V3", null)
        // Each configuration change is forwarded to the manager held by the application view
        // model. onCreate has already created that view model.
        applicationViewModel.configurationManager.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        // The base class must run first so the Application context is ready before any bound
        // object uses it.
        super.onCreate()
        // Resolving the property creates the application view model
        applicationViewModel
        Log.d("NOBEX_V3", ":Start application view model", null)
    }
}
