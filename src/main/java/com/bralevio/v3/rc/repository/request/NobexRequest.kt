/*
 * Ties each backend endpoint to the model class its response is decoded into and to a flag,
 * checkLocalFirst, that only Registration, ClientFeatures, Collection and Localization set to
 * true. Every request holds a BaseRequestParams whose type is kept equal to the endpoint's path,
 * both for the default params and for any params assigned later. setup passes device and client
 * details to whichever params object is current when it is called. Instances are normally made by
 * RequestFactory, which replaces the default params before calling setup.
 */
package com.bralevio.v3.rc.repository.request

import android.util.Log

import app.domain.ApiEndpoint

import app.state.DeviceInfo

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel
import com.bralevio.v3.rc.pojomodel.ClientModel
import com.bralevio.v3.rc.pojomodel.LocalizationModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterDetailsModel
import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionModel
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.search.SearchResultModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.show.ShowsModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.repository.request.params.BaseRequestParams
import com.bralevio.v3.rc.repository.request.params.arguments.BaseArguments

sealed class NobexRequest(
    val requestType: ApiEndpoint,
    val modelClass: Class<out BaseRefreshModel>,
    val checkLocalFirst: Boolean = false
) {
    /**
     * These default params carry a fixed station id, no e-mail and an empty type. RequestFactory replaces them
     * with endpoint-specific arguments.
     */
    var requestParams: BaseRequestParams =
        BaseRequestParams(BaseArguments(stationId = "91324", userEmail = ""))
        set(value) {
            // Every assigned params object gets its type overwritten with this request's path, so
            // params built for a different endpoint would still be stamped with this one.
            value.type = this.requestType.path
            field = value
        }

    init {
        // Property initializers do not go through the custom setter, so the default params need
        // their type set here; this runs after the initializer because it is declared below it.
        requestParams.type = this.requestType.path
    }

    /**
     * The subclasses carry no state or behaviour of their own; each only fixes the endpoint and
     * the response model class.
     */
    class LiveStreamCurrentShow : NobexRequest(ApiEndpoint.LIVE_CURRENT_SHOW, ShowModel::class.java)
    class ShowCurrentShow : NobexRequest(ApiEndpoint.SHOW_CURRENT_SHOW, ShowModel::class.java)
    class SongCurrentShow : NobexRequest(ApiEndpoint.SONG_CURRENT_SHOW, ShowModel::class.java)
    class PlayedShow : NobexRequest(ApiEndpoint.PLAYED_SHOW, ShowModel::class.java)
    class ListenAgain : NobexRequest(ApiEndpoint.LISTEN_AGAIN, ShowsModel::class.java)
    class PushTokenRegistration :
        NobexRequest(ApiEndpoint.PUSH_REGISTRATION, BaseRefreshModel::class.java)

    class OnPlay : NobexRequest(ApiEndpoint.ON_PLAY, BaseRefreshModel::class.java)
    class OnEnd : NobexRequest(ApiEndpoint.ON_END, BaseRefreshModel::class.java)
    class Registration : NobexRequest(ApiEndpoint.REGISTRATION, ClientModel::class.java, true)
    class RecordEvent : NobexRequest(ApiEndpoint.RECORD_EVENT, BaseRefreshModel::class.java)
    class LivePlayingSongs :
        NobexRequest(ApiEndpoint.LIVE_PLAYING_SONGS, PlayingSongModel::class.java)

    class PersonalArea : NobexRequest(ApiEndpoint.PERSONAL_AREA, HomeTilesModel::class.java)
    class GetBroadcaster : NobexRequest(ApiEndpoint.GET_BROADCASTER, BroadcasterDetailsModel::class.java)
    class UpdateFavorites :
        NobexRequest(ApiEndpoint.UPDATE_FAVORITES, BaseRefreshModel::class.java)

    class ClientFeatures :
        NobexRequest(ApiEndpoint.CLIENT_FEATURES, ClientFeaturesModel::class.java, true)
    /**
     * Collection uses ApiEndpoint.PODCAST, while the class named Podcast below uses
     * PODCAST_TILES_V3.
     */
    class Collection : NobexRequest(ApiEndpoint.PODCAST, PodcastCollectionModel::class.java, true)
    class HomeTiles : NobexRequest(ApiEndpoint.HOME_TILES_V3, HomeTilesModel::class.java)
    class PlayingSongs : NobexRequest(ApiEndpoint.PLAYING_SONGS, PlayingSongModel::class.java)
    class Localization : NobexRequest(ApiEndpoint.LOCALIZATION, LocalizationModel::class.java, true)
    /**
     * PersonalArea, HomeTiles, Podcast and SearchHome all decode their responses into
     * HomeTilesModel.
     */
    class Podcast : NobexRequest(ApiEndpoint.PODCAST_TILES_V3, HomeTilesModel::class.java)
    class SearchHome : NobexRequest(ApiEndpoint.SEARCH_HOME, HomeTilesModel::class.java)
    class ReportProblem :
        NobexRequest(ApiEndpoint.REPORT_PROBLEM, BaseRefreshModel::class.java)

    class HebSearch : NobexRequest(ApiEndpoint.HEB_SEARCH, SearchResultModel::class.java)

    /**
     * Only the params object present at call time is configured; assigning requestParams
     * afterwards replaces it with one that has not been through this call.
     */
    fun setup(utils: DeviceInfo, clientModel: ClientModel?) {
        Log.d("NOBEX_V3", ":Configure request params ")
        this.requestParams.setup(utils, clientModel)
    }
}
