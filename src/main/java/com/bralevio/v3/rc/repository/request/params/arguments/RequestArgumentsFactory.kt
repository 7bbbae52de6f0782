/*
 * Builds the parameter object for each API request from stored settings, the repository cache and
 * the station configuration. getArguments reads the selected station and stored user email once,
 * then switches on the endpoint. Most branches differ only in which station id they report and
 * which BaseArguments subclass they build. ON_PLAY writes a start timestamp to preferences that
 * ON_END later reads to compute the session duration. Event requests are handed to
 * RecordEventRequestFactory, and endpoints without a branch fall back to plain BaseArguments for
 * the selected station.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import android.util.Log
import app.domain.ApiEndpoint
import app.repository.RepositoryCache
import app.state.LocalSettings
import app.state.StationConfigParser
import app.state.StringHolder
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.repository.request.params.arguments.events.RecordEventRequestFactory
import com.bralevio.v3.rc.repository.request.params.arguments.search.DefaultSearchArguments
import com.bralevio.v3.rc.repository.request.params.arguments.search.QuerySearchArguments
import app.model.TileType

class RequestArgumentsFactory(private val storageUtil: LocalSettings,
                              private val localCache: RepositoryCache,
                              private val eventFactory: RecordEventRequestFactory,
                              private val playbackError: StringHolder,
                              private val configurationModel: StationConfigParser) {

    fun getArguments(requestType: ApiEndpoint): BaseArguments {
        val station = storageUtil.selectedStation
        // The elvis turns a null result into an empty email; RecordEventRequestFactory reads the
        // same key the same way.
        val user = storageUtil.prefs.getString("nobex.preferences.user.email", "") ?: ""
        when (requestType) {
            ApiEndpoint.REGISTRATION -> return ClientArguments(station, user)
            ApiEndpoint.SHOW_CURRENT_SHOW, ApiEndpoint.LISTEN_AGAIN -> {
                // Show and listen-again requests report the configured primary station instead of
                // the selected one.
                val id = configurationModel.findPrimaryStation().stationId
                return BaseArguments(id, user)
            }

            ApiEndpoint.SONG_CURRENT_SHOW, ApiEndpoint.PLAYING_SONGS -> {
                // Song requests report the configured secondary station.
                val secondaryId = configurationModel.findSecondaryStation().stationId
                return BaseArguments(secondaryId, user)
            }

            ApiEndpoint.LIVE_CURRENT_SHOW, ApiEndpoint.LIVE_PLAYING_SONGS -> {
                // The live requests use the active station id as is, with no fallback to the
                // selected station when it is empty.
                return BaseArguments(storageUtil.activeStationId, user)
            }

            // Tile requests use fixed owner ids rather than the selected station.
            ApiEndpoint.HOME_TILES_V3 -> return HomeTileArguments("91324", user, "YOUR_PRIMARY_APP_KEY")
            ApiEndpoint.PODCAST_TILES_V3 -> return HomeTileArguments("91346", user, "YOUR_SECONDARY_APP_KEY", true)
            ApiEndpoint.PODCAST -> {
                // The owner starts as the podcast-tiles id and is replaced below only when the
                // cached tile supplies a non-empty id.
                var owner = "91346"
                var activeTile: TileItemModel?
                var tileSource = ""
                val tileModel = localCache.currentTile
                if (tileModel?.item != null) {
                    activeTile = tileModel.item
                    // A SEE_MORE tile with related station "123" gives owner "123" and an empty
                    // source. Any other tile copies its source and takes the tile model's station
                    // id when that is non-empty.
                    if (activeTile!!.tileType == TileType.SEE_MORE &&
                            activeTile.relatedStationId.isNotEmpty()) {
                        owner = activeTile.relatedStationId
                    } else {
                        tileSource = activeTile.source
                        if (tileModel.stationId.isNotEmpty()) {
                            owner = tileModel.stationId
                        }
                    }
                }
                return PodcastArguments(owner, user, "YOUR_SECONDARY_APP_KEY", tileSource)
            }

            ApiEndpoint.LOCALIZATION ->  return LocalizationArguments(station, user)

            ApiEndpoint.PUSH_REGISTRATION -> {
                val preferences = storageUtil.prefs
                val token = preferences.getString("nobex.preferences.push.notification.token.key", "") ?: ""
                val notificationEnable = preferences.getBoolean("nobex.preferences.notification.enable.key", true)
                return PushNotificationArguments(station, user, token, notificationEnable)
            }

            ApiEndpoint.ON_PLAY -> {
                // Remember when playback started so the end request can report its duration
                storageUtil.prefs.edit().putLong("nobex.preferences.playback.session.key", System.currentTimeMillis()).apply()
                val currentStation = localCache.playRequest
                var stationId = station
                // A non-empty active station replaces the selected station as the reported id.
                if (storageUtil.activeStationId.isNotEmpty()) {
                    stationId = storageUtil.activeStationId
                }
                return PlaybackPlayArguments(stationId, user, currentStation)
            }

            ApiEndpoint.ON_END -> {
                // If ON_PLAY never stored a start, the default is the current time, so the
                // duration comes out near zero.
                val startSessionTimeMillis = storageUtil.prefs.getLong("nobex.preferences.playback.session.key", System.currentTimeMillis())
                // For example, a start of 1000 and a current time of 61000 give 60000 ms. The
                // start is not cleared, so a second end request measures from the same start.
                val durationInMilliseconds = System.currentTimeMillis() - startSessionTimeMillis
                var stationIdPlayback = station
                if (storageUtil.activeStationId.isNotEmpty()) {
                    stationIdPlayback = storageUtil.activeStationId
                }
                val currentStationPlayback = playbackError.value
                return PlaybackEndArguments(stationIdPlayback, user, durationInMilliseconds,
                        currentStationPlayback, false)
            }

            ApiEndpoint.RECORD_EVENT -> return eventFactory.getEventArguments()
            ApiEndpoint.PERSONAL_AREA -> return PersonalAreaArguments(station, user)

            ApiEndpoint.GET_BROADCASTER -> {
                var currentStationCache: String? = station
                val search = localCache.currentTile
                // A non-empty station id on the current tile overrides the selected station.
                if (search?.stationId?.isNotEmpty() == true) currentStationCache = search.stationId
                // Fails with IllegalStateException when no broadcaster id is cached.
                val currentStreamUrl = localCache.broadcasterId ?: throw IllegalStateException()
                return BroadcasterArguments(currentStreamUrl, currentStationCache!!, user)
            }

            ApiEndpoint.UPDATE_FAVORITES -> {
                val potentialFavorite = localCache.favorites.get()
                // Only a present and valid favorite produces FavoriteArguments. Otherwise the
                // request carries just station and email.
                return if ((potentialFavorite != null && potentialFavorite.isValid)) {
                    FavoriteArguments(station, user, potentialFavorite)
                } else BaseArguments(station, user)
            }

            ApiEndpoint.SEARCH_HOME -> return DefaultSearchArguments(station, user)
            ApiEndpoint.HEB_SEARCH -> {
                // The query comes from the last search stored in settings.
                val lastSearch = storageUtil.lastSearch
                return QuerySearchArguments(station, user, lastSearch)
            }

            else -> {
                // Endpoints without a branch are logged and sent with the selected station and
                // email.
                Log.d("NOBEX_V3", ":Not uniqueu reqeust. Use default parameters", null)
                return BaseArguments(station, user)
            }
        }
    }
}
