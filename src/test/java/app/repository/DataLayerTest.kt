/*
 * Integration tests of NobexRepository, taken from the app's container through `inject`, against
 * the server that `server` exposes. They cover registration, content and home loading, search,
 * favourites, push, analytics, problem reports, localization, the SQLite reply cache, the bundled
 * station config and refresh requests. Most tests start with `register`, and `call` hands back the
 * result of each repository call. Assertions check both the returned models and what the server
 * recorded (`requests`, `clients`, `favorites`, `reports`, `events`, `pushTokens`).
 */
package app.repository

import android.widget.ImageView
import app.domain.AnalyticsEvent
import app.domain.ApiEndpoint
import app.domain.ContentKind
import app.presentation.LocalizationUtils
import app.state.StationConfigParser
import app.state.LocalizationUtils as LocaleUtils
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.ClientModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterDetailsModel
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.SearchResultModel
import com.bralevio.v3.rc.pojomodel.show.ShowsModel
import com.bralevio.v3.rc.repository.request.NobexRequest
import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory
import com.bralevio.v3.rc.repository.response.Failure
import com.bralevio.v3.rc.repository.response.Success
import com.google.gson.JsonParser
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import testing.AppTest

/**
 * The data layer as the app builds it (NobexApplication's container) against the stand-in server.
 */
class DataLayerTest : AppTest() {

    /**
     * This is a getter, so each access calls `inject` again instead of keeping one reference.
     */
    private val repository get() = inject<NobexRepository>()

    /**
     * Requests REGISTRATION with the last argument true. The casts fail the test if the result is
     * not a Success or the model is not a ClientModel.
     */
    private fun register(): ClientModel =
        (call { repository.requestModel("test", ApiEndpoint.REGISTRATION, true) } as Success).responseModel as ClientModel

    @Test
    fun registersTheDeviceAndLoadsClientFeatures() {
        val client = register()
        // The returned client id must be one the server registered.
        assertTrue(server.clients.any { it.clientId == client.clientId })
        val features = call { repository.fetchClientFeatures("test", true) }
        assertNotNull(features)
        assertTrue("clientFeaturesV3" in server.requests)
    }

    @Test
    fun loadsTheShowStationsShowOnAirAndItsListenAgainShows() {
        register()
        val content = call { repository.getCurrentShowContent("test") }!!
        assertEquals(ContentKind.SHOW, content.stationType)
        // The stream URL must point at the test server's base URL. The `!!` chain fails if the
        // reply has no show, no inner show or no stream URL.
        assertTrue(content.show!!.show!!.streamUrl!!.startsWith(server.baseUrl))
        assertTrue((content.recentlyPlayed as ShowsModel).shows.isNotEmpty())
    }

    @Test
    fun homeTilesFromTheServerAreSetUpByTheAppsDeserializers() {
        register()
        val home = call { repository.fetchHomeTiles("test", true) }!!
        // This is the first broadcaster-typed item across all sections; `first` throws if there is
        // none.
        val live = home.sections.flatMap { it.relatedTiles }.mapNotNull { it.item }.first { it.type == "broadcaster" }
        // Only the tile item's setup(), which the app's deserializers run, links a tile to its station.
        assertTrue(live.relatedStationId.isNotEmpty())
    }

    @Test
    fun searchesAndOpensABroadcaster() {
        register()
        // The search query is not a request argument: it is read from storageUtil.lastSearch, so
        // it must be set before HEB_SEARCH is requested.
        repository.storageUtil.lastSearch = "science"
        val found = (call { repository.requestModel("test", ApiEndpoint.HEB_SEARCH, true) } as Success)
            .responseModel as SearchResultModel
        assertTrue(found.socialItems.all { it.item!!.title.contains("Science", ignoreCase = true) })
        // Without this check, the `all` above would also pass for an empty result.
        assertTrue(found.socialItems.isNotEmpty())

        // GET_BROADCASTER likewise takes its broadcaster id from localCache.broadcasterId.
        repository.localCache.broadcasterId = "bc-101"
        val details = (call { repository.requestModel("test", ApiEndpoint.GET_BROADCASTER, true) } as Success)
            .responseModel as BroadcasterDetailsModel
        assertEquals("bc-101", details.broadcaster.broadcasterId)
    }

    @Test
    fun aTileWithoutAStationKeepsTheSelectedStationOnTheBroadcasterRequest() {
        // Selects a TileModel with no station at index 0. The broadcaster request's station id
        // must then still be storageUtil.selectedStation.
        repository.selectTile(TileModel(), 0)
        repository.localCache.broadcasterId = "bc-101"
        val arguments = inject<RequestArgumentsFactory>().getArguments(ApiEndpoint.GET_BROADCASTER)
        assertEquals(repository.storageUtil.selectedStation, arguments.stationId)
    }

    @Test
    fun postsAFavouriteThatThePersonalAreaThenHolds() {
        val client = register()
        val home = call { repository.fetchHomeTiles("test", true) }!!
        val tile = home.sections.flatMap { it.relatedTiles }.first { it.item?.type == "podcast" }
        // selectTile makes this tile the current one, which addCurrentTileToFavorites then adds.
        // `single` fails if the server holds zero or several favourites for the client.
        repository.selectTile(tile, 0)
        call { repository.addCurrentTileToFavorites() }
        assertTrue(repository.isFavorite(tile))
        assertEquals(tile.item!!.title, server.favorites(client.clientId.toString()).single().title)

        // The personal area is loaded as a HomeTilesModel, and one of its tiles must carry the
        // favourite's title.
        val area = (call { repository.requestModel("test", ApiEndpoint.PERSONAL_AREA, true) } as Success)
            .responseModel as HomeTilesModel
        assertTrue(area.sections.flatMap { it.relatedTiles }.any { it.item?.title == tile.item!!.title })
    }

    @Test
    fun sendsPushRegistrationAndAnalyticsEvents() {
        val client = register()
        // The push token is written directly into the preferences under the key that
        // PUSH_REGISTRATION sends. The server must then hold it for this client.
        repository.storageUtil.prefs.edit().putString("nobex.preferences.push.notification.token.key", "tok-1").apply()
        call { repository.requestModel("test", ApiEndpoint.PUSH_REGISTRATION, true) }
        assertEquals("tok-1", server.pushTokens[client.clientId.toString()]!!.token)

        // Counts the recorded recordEvent calls whose event argument is "volume". Comparing before
        // and after ignores events sent by earlier steps.
        fun volumeEvents() = server.events("recordEvent").count { it.args["event"] == "volume" }
        val before = volumeEvents()
        call { repository.postEvent(AnalyticsEvent.VOLUME) }
        assertEquals(before + 1, volumeEvents())
    }

    @Test
    fun uploadsAProblemReport() {
        register()
        // sendReport returns true when the upload succeeds. complaintDetails only has to start
        // with the message, so more text may follow it.
        assertTrue(call { repository.sendReport("user@example.com", "No sound") })
        val report = server.reports.single()
        assertEquals("user@example.com", report.fields["email"])
        assertTrue(report.fields["complaintDetails"]!!.startsWith("No sound"))
    }

    @Test
    fun aReportTheServerRefusesIsNotSent() {
        register()
        // With the server answering uploads with HTTP 500, sendReport must return false. The
        // status is set back to 200 for later uploads.
        server.uploadStatus = 500
        assertFalse(call { repository.sendReport("user@example.com", "No sound") })
        server.uploadStatus = 200
    }

    @Test
    fun serverStringsOverlayTheBundledOnesAndAreStored() {
        // Injecting LocaleUtils loads the bundled strings, so the bundled "today" can be checked
        // before the server is asked.
        inject<LocaleUtils>()
        assertEquals("Today", LocaleUtils.defaultTranslations["today"])
        register()
        call { repository.fetchLocalization() }
        val served = LocalizationUtils.localize("::today")
        // "::today" is looked up as the key "today". The result must differ from the bundled
        // "Today" and must not be the raw marker, and the database must hold the same value.
        assertTrue(served != "Today" && !served.startsWith("::"))
        assertEquals(served, repository.databaseRepo.loadLocalisations()["today"])
    }

    @Test
    fun anImagesDescriptionIsLocalized() {
        inject<LocaleUtils>()
        val image = ImageView(app).apply { contentDescription = "::today" }
        // localizeViewTree also localizes a view's contentDescription, not only its text.
        LocalizationUtils.localizeViewTree(image)
        assertEquals(LocalizationUtils.localize("::today"), image.contentDescription.toString())
    }

    @Test
    fun repliesCachedInSqliteAreReadBackWithoutTheServer() {
        val client = register()
        val registrations = server.clients.size
        // Clearing modelsByType empties the in-memory models. With the last argument false, the
        // REGISTRATION reply must come back from SQLite with the same client id, and the server's
        // client count must stay the same.
        repository.localCache.modelsByType.clear()
        val again = (call { repository.requestModel("test", ApiEndpoint.REGISTRATION, false) } as Success)
            .responseModel as ClientModel
        assertEquals(client.clientId, again.clientId)
        assertEquals(registrations, server.clients.size)
    }

    @Test
    fun readsTheStationConfigFromTheBundledFile() {
        val config = inject<StationConfigParser>()
        // The bundled config lists these two stations in this order. The primary station is
        // flagged as main, and the secondary one is the second entry.
        assertEquals(listOf("91324", "91328"), config.stations.map { it.stationId })
        assertTrue(config.findPrimaryStation().isMainStation)
        assertEquals("91328", config.findSecondaryStation().stationId)
        assertEquals("he-IL", config.locale)
        assertTrue(config.localeForced)
    }

    @Test
    fun aReplyThatAsksToBeRefreshedIsRefreshedAfterEachRequest() {
        // Marks broadcasterDetails replies as asking to be refreshed. Each request should then
        // appear twice in `requests`: once for the request and once for its refresh.
        server.refresh["broadcasterDetails"] = 1
        fun asked() = server.requests.count { it == "broadcasterDetails" }
        val before = asked()
        repository.localCache.broadcasterId = "bc-101"
        call { repository.requestModel("test", ApiEndpoint.GET_BROADCASTER, true) }
        // The refresh happens in the background, so the test waits up to 5000 ms. The second
        // request must bring the count to four, and the marks are cleared afterwards.
        assertTrue(idleUntil(5_000) { asked() == before + 2 })
        call { repository.requestModel("test", ApiEndpoint.GET_BROADCASTER, true) }
        assertTrue("refreshed again", idleUntil(5_000) { asked() == before + 4 })
        server.refresh.clear()
    }

    @Test
    fun aReplyThatDoesNotReadAsItsModelEndsTheRequestWithoutAModel() {
        // Builds the Retrofit call directly so NobexRequestCallback can be given a handmade reply.
        // Its "data" is a string where a broadcaster object belongs.
        val request = NobexRequest.GetBroadcaster()
        val call = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(ServerApi::class.java).sendRequest(request.requestParams)
        var resumed: Result<BaseRefreshModel?>? = null
        NobexRequestCallback(request, 0, repository, Continuation(EmptyCoroutineContext) { resumed = it })
            .onResponse(call, Response.success(JsonParser.parseString("""{"data": "no broadcaster", "status": 0}""")))
        // The callback must resume the continuation with a null model. getOrThrow would rethrow if
        // it had resumed with an exception instead.
        assertNull(resumed!!.getOrThrow())
    }

    @Test
    fun anEmptyReplyIsAFailure() {
        register()
        // The server is expected to answer this unknown id with an empty reply, which must end as
        // a Failure.
        repository.localCache.broadcasterId = "no-such-broadcaster"
        assertTrue(call { repository.requestModel("test", ApiEndpoint.GET_BROADCASTER, true) } is Failure)
    }
}
