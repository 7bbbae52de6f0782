/*
 * Acts as the app's single gateway to the Nobex server. It sends every model request through
 * Retrofit and looks each one up first in the in-memory cache and then in stored JSON, unless the
 * caller forces a network call. After a successful fetch it stores the model, schedules a delayed
 * refresh when the model has a refresh interval, and emits the result on resultFlow. The class
 * also tracks the selected station through a shared StationState emitted on stateFlow. It handles
 * favourites, recent searches, analytics events and the multipart log-report upload.
 */
package app.repository

import android.text.TextUtils
import android.util.Log
import auth.AuthUtil
import app.domain.AnalyticsEvent
import app.domain.ApiEndpoint
import app.domain.ContentKind
import engine.FavoritesStore
import app.logging.AppLogger
import app.state.DeviceInfo
import app.state.LocalSettings
import app.state.LocalizationUtils
import app.state.PlayerEventState
import app.state.StringHolder
import app.state.SupportReportBuilder
import app.station.StationEvent
import app.model.TileType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralevio.v3.rc.gson.deserializer.ClientFeaturesDeserializer
import com.bralevio.v3.rc.gson.deserializer.SectionDeserializer
import com.bralevio.v3.rc.gson.deserializer.TileItemDeserializer
import com.bralevio.v3.rc.gson.deserializer.TileModelDeserializer
import com.bralevio.v3.rc.gson.serializer.RequestParametersSerializer
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel
import com.bralevio.v3.rc.pojomodel.ClientModel
import com.bralevio.v3.rc.pojomodel.LocalizationModel
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.pojomodel.search.RecentSearchModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.show.ShowsModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.pojomodel.station.StationContent
import com.bralevio.v3.rc.repository.request.NobexRequest
import com.bralevio.v3.rc.repository.request.RequestFactory
import com.bralevio.v3.rc.repository.request.params.BaseRequestParams
import com.bralevio.v3.rc.repository.response.Failure
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success
import java.io.File
import java.io.StringReader
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import player.DrawerState
import player.PlayerAction
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NobexRepository(
    val deviceUtils: DeviceInfo,
    val databaseRepo: KeyValueStore,
    val localizationUtils: LocalizationUtils,
    val authUtil: AuthUtil,
    private val logUtil: SupportReportBuilder,
    private val requestFactory: RequestFactory,
    val storageUtil: LocalSettings,
    val eventUtil: PlayerEventState,
    val localCache: RepositoryCache,
    val localCacheRefresher: RequestTypeRegistry,
    playbackErrorUtil: StringHolder,
    var favoriteStorage: FavoritesStore,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Unused in the shown code; the scheduled refresh jobs live in localCacheRefresher.jobs
     * instead.
     */
    private var refreshJob: Job? = null
    /**
     * All delayed refresh jobs are launched in this scope, which runs on Dispatchers.IO by
     * default.
     */
    private val scope = CoroutineScope(dispatcher)

    private val nobexService: ServerApi
    var autoPlay: Boolean
    private val deserializingGson: Gson

    /**
     * The Gson with the app's deserializers (sections, tiles and their items get set up as they are read);
     * replies from the server and JSON read back from the database both go through it.
     */
    val gson: Gson
        get() = deserializingGson
    /**
     * A single shared StationState that switchActiveStation changes in place and re-emits on
     * stateFlow.
     */
    val playbackState: StationState

    init {
        // Connecting fails after 2 seconds, but a slow reply may take up to 60 seconds to read or
        // write.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        // This Gson only needs the request-parameter serializer, because Retrofit uses it to turn
        // BaseRequestParams into the request body.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                BaseRequestParams::class.java,
                RequestParametersSerializer()
            )
            .create()
        val retrofitInstance = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(storageUtil.serverUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        nobexService = retrofitInstance.create(ServerApi::class.java)

        // Auto-play defaults to true when the preference has never been written.
        autoPlay = storageUtil.prefs.getBoolean("nobex.preferences.auto.play.key", true)

        // The Retrofit converter built above writes the requests. This Gson, with the custom
        // deserializers, reads the replies (see gson) and JSON read back from databaseRepo.
        deserializingGson = GsonBuilder()
            .registerTypeAdapter(
                ClientFeaturesModel::class.java,
                ClientFeaturesDeserializer()
            )
            .registerTypeAdapter(TileItemModel::class.java, TileItemDeserializer())
            .registerTypeAdapter(SectionModelNew::class.java, SectionDeserializer())
            .registerTypeAdapter(TileModel::class.java, TileModelDeserializer())
            .create()

        // Starts from the persisted selected station, so stateFlow's first value matches
        // storageUtil.selectedStationId.
        playbackState = StationState(storageUtil.selectedStationId)
    }

    private val resultFlow = MutableSharedFlow<NobexRequestResult>()
    /**
     * Each View property holds the same mutable flow object as its source, not a read-only copy.
     */
    val resultFlowView = resultFlow

    /**
     * Seeded with playbackState, so a new collector immediately receives the current station.
     */
    private val stateFlow = MutableStateFlow(playbackState)
    val stateFlowView = stateFlow

    /**
     * No emitter for trackFlow appears in this class.
     */
    private val trackFlow = MutableSharedFlow<DrawerState>()
    val trackFlowView = trackFlow

    val playerActionFlow = MutableSharedFlow<PlayerActionModel>()
    val playerActionFlowView = playerActionFlow

    val notificationFlow = MutableSharedFlow<PlayerAction>()
    val notificationFlowView = notificationFlow

    val favoriteToggleFlow = MutableSharedFlow<Unit>()
    val favoriteToggleFlowView = favoriteToggleFlow

    suspend fun fetchLocalization() {
        // Always goes to the network, and its result is handed to fillLocalization by makeRequest.
        requestModel("LOCALIZATION", ApiEndpoint.LOCALIZATION, true)
    }

    /**
     * Always reports to listeners, so a success here is cached, may schedule a refresh, and is
     * emitted on resultFlow.
     */
    suspend fun requestModel(
        key: String,
        type: ApiEndpoint,
        forceRemote: Boolean
    ) = makeRequest(key, type, forceRemote, true)

    /**
     * forceRemote true skips both caches and always requests
     * over the network.
     */
    suspend fun fetchClientFeatures(
        tenantId: String,
        forceRemote: Boolean
    ) =
        requestModel(tenantId, ApiEndpoint.CLIENT_FEATURES, forceRemote)
            .responseModel as? ClientFeaturesModel

    /**
     * Returns null when the returned model is not a HomeTilesModel, for example after a failed
     * request.
     */
    suspend fun fetchHomeTiles(
        tenantId: String,
        forceRemote: Boolean
    ) =
        requestModel(tenantId, ApiEndpoint.HOME_TILES_V3, forceRemote)
            .responseModel as? HomeTilesModel

    /**
     * The selected station decides the endpoint pair: station 91324 pairs SHOW_CURRENT_SHOW with
     * LISTEN_AGAIN, and any other station uses station 91328 with SONG_CURRENT_SHOW and
     * PLAYING_SONGS. The cache may answer either request.
     */
    suspend fun getCurrentShowContent(tenantId: String) = if (storageUtil.selectedStationId == "91324"
    ) getStationContent(
        tenantId,
        "91324",
        ApiEndpoint.SHOW_CURRENT_SHOW,
        ApiEndpoint.LISTEN_AGAIN,
        false
    ) else getStationContent(
        tenantId,
        "91328",
        ApiEndpoint.SONG_CURRENT_SHOW,
        ApiEndpoint.PLAYING_SONGS,
        false
    )

    /**
     * Builds a multipart form. The user, station, file, type and deviceDetails parts are always
     * present, while complaintDetails and email are added only when non-empty.
     */
    private fun buildLogReportBody(
        params: BaseRequestParams,
        email: String,
        complaintDetails: String,
        fileName: String,
        file: RequestBody
    ): MultipartBody {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", params.clientId)
        builder.addFormDataPart("stationid", params.args.stationId)
        builder.addPart(MultipartBody.Part.createFormData("file", fileName, file))
        builder.addFormDataPart("type", "logReport")
        if (!TextUtils.isEmpty(complaintDetails)) {
            builder.addFormDataPart("complaintDetails", complaintDetails)
        }
        if (!TextUtils.isEmpty(email)) {
            builder.addFormDataPart("email", email)
        }
        // deviceDetails carries whatever params.toString() produces.
        builder.addFormDataPart("deviceDetails", params.toString())
        return builder.build()
    }

    /**
     * Makes two requests one after the other and combines them. The result is null if either model
     * is missing, the endpoint is not one of the three handled, or anything throws. For example, a
     * PlayingSongModel cast that fails is caught by runCatching, logged, and ends as null.
     */
    suspend fun getStationContent(
        tenantId: String,
        stationId: String,
        endPointForShow: ApiEndpoint,
        endPointForExtraRequest: ApiEndpoint,
        forceRemote: Boolean
    ): StationContent? {
        var content: StationContent? = null
        runCatching {
            Log.d("NOBEX_V3", "NobexRepository:Get Station Content for station $stationId")
            val show = requestModel(tenantId, endPointForShow, forceRemote).responseModel as? ShowModel

            val extraResponse = requestModel(tenantId, endPointForExtraRequest, forceRemote).responseModel

            if (show != null && extraResponse != null) {
                content = when (endPointForExtraRequest) {
                    ApiEndpoint.PLAYING_SONGS -> StationContent(
                        ContentKind.SONG,
                        autoPlay,
                        show,
                        extraResponse as PlayingSongModel
                    )
                    // Live content always auto-plays, unlike the song and show cases, which follow
                    // autoPlay.
                    ApiEndpoint.LIVE_PLAYING_SONGS -> StationContent(
                        ContentKind.LIVE,
                        true,
                        show,
                        extraResponse as PlayingSongModel
                    )
                    ApiEndpoint.LISTEN_AGAIN -> StationContent(
                        ContentKind.SHOW,
                        autoPlay,
                        show,
                        extraResponse as ShowsModel
                    )
                    else -> null
                }
            }
        }.onFailure {
            AppLogger.logError(
                "Failed to obtain station content for station: $stationId",
                throwable = it
            )
        }
        Log.d("NOBEX_V3", "NobexRepository:getSongStationCurrentShow: content is null ${content == null}")
        return content
    }

    fun isShowStation() = stateFlow.value.id == "91324"

    /**
     * Records the tile at its index even when it is null. Only a non-null tile with an item
     * changes the active station.
     */
    fun selectTile(tile: TileModel?, tileIndex: Int) {
        localCache.tileIndex.set(tileIndex)
        localCache.tiles[tileIndex] = tile
        tile?.item?.let {
            // A SEE_MORE tile clears the active station to an empty string instead of pointing at
            // a related station.
            storageUtil.activeStationId = if (it.tileType != TileType.SEE_MORE) it.relatedStationId else ""
        }
    }

    /**
     * Turns Retrofit's callback into a suspension. The coroutine waits until NobexRequestCallback
     * resumes the continuation with the parsed model or null.
     */
    private suspend fun execute(request: NobexRequest): BaseRefreshModel? = suspendCoroutine { continuation ->
        val requestStartTime = System.currentTimeMillis()
        if (request.requestType == ApiEndpoint.HEB_SEARCH) {
            Log.d(
                "NOBEX_V3",
                ":HEB_SEARCH: GOING TO MAKE REQUEST"
            )
        }

        val requestParams = request.requestParams
        Log.d(
            "NOBEX_V3",
            ":Model Request with type: $request"
        )
        val call = nobexService.sendRequest(requestParams)
        // keeps the search call so that it can be cancelled later
        if (request.requestType == ApiEndpoint.HEB_SEARCH) {
            localCache.pendingCall = call
        }
        call.enqueue(NobexRequestCallback(request, requestStartTime, this, continuation))
    }

    /**
     * Lookup order without isRemote: the in-memory cache, then the stored JSON (only when the
     * request allows checkLocalFirst), then the network. With isRemote it goes straight to the
     * network.
     */
    private suspend fun makeRequest(
        key: String,
        endpoint: ApiEndpoint,
        isRemote: Boolean,
        reportModelToListener: Boolean
    ): NobexRequestResult {
        val nobexRequest = buildRequest(endpoint)

        var model: BaseRefreshModel?
        if (!isRemote) {
            model = localCache.getModel(endpoint)
            if (model == null && nobexRequest.checkLocalFirst) {
                // Stored JSON is read with deserializingGson so that sections, tiles and their
                // items go through the same custom deserializers as server replies.
                val localJson = databaseRepo.loadRequestJson(nobexRequest.requestType)
                model = if (localJson != null) {
                    deserializingGson.fromJson(
                        localJson,
                        nobexRequest.modelClass
                    ) as BaseRefreshModel?
                } else null
            }
            if (model == null) model = execute(nobexRequest)
        } else {
            model = execute(nobexRequest)
        }
        // The refresh path passes false here, so a refreshed model is neither cached nor
        // rescheduled nor sent through fillLocalization. It is still emitted below.
        val nobexResponse: NobexRequestResult = if (!reportModelToListener)
            if (model == null) Failure(
                endpoint,
                "Failed to request model"
            ) else Success(endpoint, model)
        else {
            if (model == null) {
                // When removeKey reports false for this endpoint, any refresh job for it is
                // cancelled and dropped, so a failing endpoint stops refreshing.
                if (!localCacheRefresher.removeKey(endpoint, null)) {
                    val job = localCacheRefresher.jobs[endpoint]
                    if (job != null) {
                        job.cancel()
                        localCacheRefresher.jobs.remove(endpoint)
                    }
                }
                Failure(endpoint, "Failed to request model")
            } else {
                if (key.isNotEmpty()) {
                    // The server gives the refresh interval in seconds; a value of 30 becomes a
                    // 30000 ms delay. A zero or negative value schedules nothing.
                    val refresh = model.refresh * 1000L
                    if (refresh > 0) {
                        // Only one delayed job exists per endpoint; later keys for the same
                        // endpoint are added to it rather than starting a second job.
                        // Once it has run, the next request schedules a new one.
                        if (localCacheRefresher.jobs[endpoint]?.isActive == true) {
                            localCacheRefresher.addKey(endpoint, key)
                        } else {
                            val job =
                                scope.launch {
                                    delay(refresh)
                                    // Refreshes over the network with reporting off, which goes
                                    // through the plain Success/Failure branch above.
                                    makeRequest(key, endpoint, true, false)
                                }
                            localCacheRefresher.jobs[endpoint] = job
                            localCacheRefresher.addKey(endpoint, key)
                        }
                    }
                }
                // Only successful models reach the in-memory cache; a failure leaves any earlier
                // cached model in place.
                localCache.putModel(endpoint, model)
                when (endpoint) {
                    // For localization the outcome depends on downloading and parsing the strings
                    // file, not only on getting the model.
                    ApiEndpoint.LOCALIZATION -> fillLocalization(model)
                    else -> Success(endpoint, model)
                }
            }
        }

        // Song and show results are emitted only while their station is active in the config.
        // Every other endpoint is always emitted.
        var shouldEmitEvent = true
        when (endpoint) {
            ApiEndpoint.SONG_CURRENT_SHOW, ApiEndpoint.PLAYING_SONGS -> {
                shouldEmitEvent = deviceUtils.config.songStation.isActive
                Log.d(
                    "NOBEX_V3",
                    ":should notify listener about new playing songs -> $shouldEmitEvent"
                )
            }
            ApiEndpoint.SHOW_CURRENT_SHOW, ApiEndpoint.LISTEN_AGAIN -> {
                shouldEmitEvent = deviceUtils.config.showStation.isActive
                Log.d(
                    "NOBEX_V3",
                    ":should notify listener about new listen again shows -> $shouldEmitEvent"
                )
            }
            else -> {}
        }

        if (shouldEmitEvent) {
            try {
                // With no subscribers the emission is dropped. With subscribers, emit suspends
                // until each of them has received it.
                resultFlow.emit(nobexResponse)
            } catch (e: Exception) {
                AppLogger.logError("Failed to Emit model of type: $endpoint")
            }
        }

        return nobexResponse
    }

    /**
     * buildRequest takes no event, so the event is handed over only by storing it in eventUtil
     * first.
     */
    suspend fun postEvent(event: AnalyticsEvent) {
        eventUtil.eventType = event
        val nobexRequest = buildRequest(ApiEndpoint.RECORD_EVENT)
        // The returned model is ignored, and the log line below is written whatever the outcome.
        execute(nobexRequest)
        Log.d("NOBEX_V3", ":Record even of type $event sent successfully")
    }

    /**
     * The cached REGISTRATION model, or null if none is cached, is what the factory gets as the
     * client.
     */
    private fun buildRequest(endpoint: ApiEndpoint) =
        requestFactory.getRequest(
            endpoint, localCache.getModel(ApiEndpoint.REGISTRATION) as? ClientModel
        )

    /**
     * Does nothing without a current tile. The favourite is always saved, but the cache is updated
     * and the server told only when the mapped favourite is valid.
     */
    suspend fun addCurrentTileToFavorites() {
        getCurrentTile()?.let {
            val favoriteTile = favoriteStorage.mapper.toFavoriteModel(it)
            favoriteStorage.saveFavorite(favoriteTile)
            if (favoriteTile.isValid) {
                localCache.favorites.set(favoriteTile)
                handleLikePress()
            }
        }
    }

    fun getCurrentTile() = localCache.currentTile

    suspend fun handleLikePress() {
        // Listeners hear the toggle before the UPDATE_FAVORITES request is sent; that request's
        // result is ignored.
        favoriteToggleFlow.emit(Unit)
        val request = buildRequest(ApiEndpoint.UPDATE_FAVORITES)
        execute(request)
    }

    fun isFavorite(tile: TileModel?): Boolean {
        return favoriteStorage.favorites.itemInFavorites(favoriteStorage.mapper.toFavoriteModel(tile))
    }

    /**
     * Downloads the file at the model's urlPath and feeds it to the localization parser. The
     * result is a failure if the model has the wrong type or the download is null or empty.
     */
    private suspend fun fillLocalization(model: BaseRefreshModel): NobexRequestResult {
        val localizationModel = model as? LocalizationModel
            ?: return Failure(ApiEndpoint.LOCALIZATION, "Failed to get Localization Strings")
        Log.d(
            "NOBEX_V3",
            ":NobexRepository: Request localization strings"
        )
        val strings = suspendCoroutine<String?> { continuation ->
            nobexService.fetchUrl(localizationModel.params.urlPath)
                .enqueue(LocalizationCallback(continuation))
        }
        // Resumes within the same block, so this suspension just runs the parse inline and returns
        // whether it ran.
        val parsed = suspendCoroutine<Boolean> { continuation ->
            if (!strings.isNullOrEmpty()) {
                Log.d("NOBEX_V3", ":${localizationUtils.logTag}: Strings are not empty. Start parser")
                // parseFinished is reset before parsing so that readers can tell a fresh parse is
                // under way.
                localizationUtils.parseFinished = false
                val parser = localizationUtils.parser
                parser.parser.setInput(StringReader(strings))
                parser.parseConfig(localizationUtils)
                continuation.resume(true)
            } else {
                Log.d("NOBEX_V3", ":${localizationUtils.logTag}: Strings are empty. Do nothing")
                continuation.resume(false)
            }
        }
        return if (parsed) Success(ApiEndpoint.LOCALIZATION, model)
        else Failure(ApiEndpoint.LOCALIZATION, "Failed to get Localization Strings")
    }

    /**
     * Persists and activates the station only for 91324 or 91328, and only when it differs from
     * the stored selection. Every call still updates autoPlay, the changed flag, and stateFlow.
     */
    suspend fun switchActiveStation(
        stationId: String,
        autoPlay: Boolean = true,
        forceRestart: Boolean = false
    ) {
        if ((stationId == "91324" || stationId == "91328") && stationId != storageUtil.selectedStationId) {
            storageUtil.autoPlayDisabled = false
            storageUtil.prefs.edit()
                .putString("selected_station_key", stationId)
                .apply()

            deviceUtils.config.run {
                for (station in stations) {
                    if (station == null) continue
                    // Every non-null station is marked active exactly when its id matches
                    // settings.selectedStationId, so one station can be active at most.
                    station.isActive = settings.selectedStationId == station.stationId
                }
            }
        } else {
            storageUtil.autoPlayDisabled = false
        }
        this.autoPlay = autoPlay
        // changed is true for a new station or a forced restart. For example, switching from 91324
        // to 91328 sets it true, while picking 91324 again without forceRestart sets it false.
        playbackState.changed = playbackState.id != stationId || forceRestart
        playbackState.id = stationId
        stateFlow.emit(playbackState)
        // Without collectors the flag is left as it is. With collectors they get 500 ms to read
        // changed before it is cleared on the same shared object.
        if (stateFlow.subscriptionCount.value <= 0) {
            Log.d("NOBEX_V3", ":No listeners for station change. Skip resetting station 'change state'")
        } else {
            delay(500)

            playbackState.changed = false
        }
    }

    /**
     * Keeps at most three queries, newest first, and skips one that is already present. For
     * example, adding d to [a, b, c] gives [d, a, b].
     */
    fun saveRecentSearch() {
        val query: String = storageUtil.lastSearch.trim()
        val recentSearch: RecentSearchModel = storageUtil.recentSearch
        if (!recentSearch.containsQuery(query)) {
            if (recentSearch.queries.size == 3) recentSearch.queries.removeLast()
            recentSearch.queries.add(0, query)
            val json = Gson().toJson(recentSearch)
            storageUtil.prefs.edit()
                .putString("nobex.preferences.recent_searches.key", json)
                .apply()
        }
    }

    /**
     * Returns false without a cached registration or on any throwable. Otherwise it returns
     * whether the upload got a successful HTTP status.
     */
    suspend fun sendReport(email: String, details: String): Boolean {
        try {
            val clientModel = localCache.getModel(ApiEndpoint.REGISTRATION) as? ClientModel
                ?: return false
            val logFile = logUtil.getLogFile()
            // The user's details come first, followed by a blank line and then the support info
            // built from the client model.
            val serverLogs = "$details\n\n" + logUtil.buildSupportInfo(clientModel)

            Log.d("NOBEX_V3", ":REPORT_PROBLEM: Files uploader. Send report")
            val body = logFile.asRequestBody("text/plain".toMediaTypeOrNull())

            val nobexRequest =
                requestFactory.getRequest(ApiEndpoint.REPORT_PROBLEM, clientModel)
            val params = nobexRequest.requestParams

            val logReportBody = buildLogReportBody(params, email, serverLogs, logFile.name, body)
            val call = nobexService.uploadFile(logReportBody)
            val sent = suspendCoroutine<Boolean> { continuation ->
                call.enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Log.d("NOBEX_V3", ":REPORT_PROBLEM: Failed to send report.")
                        continuation.resume(false)
                    }

                    // Only a successful HTTP status counts as sent.
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        val statusCode = response.raw().code
                        Log.d("NOBEX_V3", ":REPORT_PROBLEM: Status code $statusCode.")
                        continuation.resume(response.isSuccessful)
                    }
                })
            }
            // serverLogs.log is deleted after every upload attempt, whether or not the report was
            // sent.
            val logStorage = logUtil.fileUtil
            if (logStorage.getLogsDir().exists()) {
                val serverLogFile = File(logStorage.getLogsDir(), "serverLogs.log")
                if (serverLogFile.exists()) {
                    serverLogFile.delete()
                }
            }
            return sent
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
    }

    fun handleStationEvent(event: StationEvent.StationSelected) {
        if ((event as Any) is StationEvent.Cleared) throw NullPointerException()
        storageUtil.activeStationId = event.stationId
    }

    // Members the view models call under these names.

    /** The model of [type] for the caller registered under [key]; [forceRemote] skips the caches. */
    suspend fun requestData(key: String, type: ApiEndpoint, forceRemote: Boolean) = requestModel(key, type, forceRemote)

    suspend fun switchStation(stationId: String, autoPlay: Boolean = true) = switchActiveStation(stationId, autoPlay)

    /** The stations of the app's config. */
    fun getStations() = deviceUtils.config.stations

    /** Whether the user is signed in (the personal area needs it). */
    fun isConnected() = authUtil.isLoggedIn()

    /** Keeps [tile] as a favourite unless it is one already. */
    fun addFavoriteIfMissing(tile: TileModel) {
        // Favourites are compared through their mapped form, so a tile already stored as a
        // favourite is not saved twice.
        val favorite = favoriteStorage.mapper.toFavoriteModel(tile)
        if (!favoriteStorage.favorites.itemInFavorites(favorite)) favoriteStorage.saveFavorite(favorite)
    }

    /**
     * Persists the favourites held in favoriteStorage.
     */
    fun writeFavoritesToDatabase() = favoriteStorage.writeToDatabase()

    /**
     * Same as selectTile, including clearing the active station for SEE_MORE tiles.
     */
    fun updateTileModel(tile: TileModel?, tileIndex: Int) = selectTile(tile, tileIndex)

    /**
     * Same as fetchLocalization, which always bypasses the caches.
     */
    suspend fun requestLocalization() = fetchLocalization()
}
