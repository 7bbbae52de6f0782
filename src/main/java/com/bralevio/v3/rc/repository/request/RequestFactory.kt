/*
 * Builds a ready-to-send NobexRequest for an endpoint. It picks the matching subclass, swaps its
 * default params for arguments made by RequestArgumentsFactory, and then applies device and client
 * details. The params must be replaced before setup runs, because setup only affects the params
 * object present at that moment.
 */
package com.bralevio.v3.rc.repository.request

import android.util.Log

import app.domain.ApiEndpoint

import app.state.DeviceInfo

import com.bralevio.v3.rc.pojomodel.ClientModel
import com.bralevio.v3.rc.repository.request.params.BaseRequestParams
import com.bralevio.v3.rc.repository.request.params.arguments.RequestArgumentsFactory

class RequestFactory(
    private val deviceUtils: DeviceInfo,
    private var argumentsFactory: RequestArgumentsFactory
) {

    /**
     * model may be null and is passed on to setup unchanged; each call returns a new request, with
     * nothing cached.
     */
    fun getRequest(requestType: ApiEndpoint, model: ClientModel? = null): NobexRequest {
        // This when is an expression with no else branch, so adding an ApiEndpoint value stops the
        // code compiling until a branch is added here.
        val requests = when (requestType) {
            ApiEndpoint.REGISTRATION -> NobexRequest.Registration()
            ApiEndpoint.RECORD_EVENT -> NobexRequest.RecordEvent()
            ApiEndpoint.CLIENT_FEATURES -> NobexRequest.ClientFeatures()
            ApiEndpoint.SHOW_CURRENT_SHOW -> NobexRequest.ShowCurrentShow()
            ApiEndpoint.LIVE_CURRENT_SHOW -> NobexRequest.LiveStreamCurrentShow()
            ApiEndpoint.SONG_CURRENT_SHOW -> NobexRequest.SongCurrentShow()
            ApiEndpoint.PLAYED_SHOW -> NobexRequest.PlayedShow()
            ApiEndpoint.LOCALIZATION -> NobexRequest.Localization()
            ApiEndpoint.PODCAST -> NobexRequest.Collection()
            ApiEndpoint.PODCAST_TILES_V3 -> NobexRequest.Podcast()
            ApiEndpoint.HOME_TILES_V3 -> NobexRequest.HomeTiles()
            ApiEndpoint.SEARCH_HOME -> NobexRequest.SearchHome()
            ApiEndpoint.REPORT_PROBLEM -> NobexRequest.ReportProblem()
            ApiEndpoint.PLAYING_SONGS -> NobexRequest.PlayingSongs()
            ApiEndpoint.LIVE_PLAYING_SONGS -> NobexRequest.LivePlayingSongs()
            ApiEndpoint.LISTEN_AGAIN -> NobexRequest.ListenAgain()
            ApiEndpoint.PUSH_REGISTRATION -> NobexRequest.PushTokenRegistration()
            ApiEndpoint.ON_PLAY -> NobexRequest.OnPlay()
            ApiEndpoint.ON_END -> NobexRequest.OnEnd()
            ApiEndpoint.PERSONAL_AREA -> NobexRequest.PersonalArea()
            ApiEndpoint.GET_BROADCASTER -> NobexRequest.GetBroadcaster()
            ApiEndpoint.UPDATE_FAVORITES -> NobexRequest.UpdateFavorites()
            ApiEndpoint.HEB_SEARCH -> NobexRequest.HebSearch()
        }

        // The endpoint's own arguments replace the default fixed station id, and the property
        // setter stamps the endpoint path onto the new params.
        requests.requestParams = BaseRequestParams(argumentsFactory.getArguments(requestType))
        // Runs after the replacement so that the device and client details end up in the params
        // that are actually sent.
        requests.setup(deviceUtils, model)

        Log.d("NOBEX_V3", ":Configure request params for type: $requestType")

        return requests
    }
}
