package app.viewmodel

import app.domain.ApiEndpoint
import com.bralevio.v3.rc.pojomodel.playback.PlayRequestParams
import player.PlaybackEvent

suspend fun sendPlaybackRequest(eventType: PlaybackEvent, viewModel: PlaybackServiceViewModel) {
	val event : ApiEndpoint? = when(eventType) {
		PlaybackEvent.EVENT_DEMAND_PLAY, PlaybackEvent.EVENT_PLAY -> {
			viewModel.playerRepository
				.getCurrentPlaylist()
				?.getPlayedModel()
				?.also {
					// The params are cached even when no request follows, as with a repeated play.
					viewModel.repository.localCache.playRequestParams = PlayRequestParams(
							onDemand = it.onDemand,
							streamUrl = it.streamUrl,
							title = it.title
					)
				}
			ApiEndpoint.ON_PLAY
		}
		PlaybackEvent.EVENT_COMPLETE, PlaybackEvent.EVENT_STOPPING, PlaybackEvent.EVENT_ERROR, PlaybackEvent.EVENT_PLAYBACK_END -> ApiEndpoint.ON_END
		else -> null
	}
	// Posts only when the endpoint changes: PLAY, ERROR, COMPLETE sends ON_PLAY then ON_END, and
	// the third is skipped.
	if (event != null && viewModel.lastEndpoint.get() != event) {
		viewModel.lastEndpoint.set(event)
		viewModel.repository.requestModel(
                                             tag = viewModel.TAG,
                                             endPoint = event,
                                             populate = true
		)
	}
}
