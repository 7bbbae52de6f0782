package app.viewmodel

import app.domain.ApiEndpoint
import com.bralevio.v3.rc.pojomodel.playback.PlayRequestParams
import player.PlaybackAnalyticsEvent

suspend fun sendPlaybackRequest(eventType: PlaybackAnalyticsEvent, viewModel: PlaybackServiceViewModel) {
	// The item reported last: a play of another one is posted even when no end came between (one live stream to the next).
	val previous = viewModel.repository.localCache.playRequestParams
	val event : ApiEndpoint? = when(eventType) {
		PlaybackAnalyticsEvent.EVENT_DEMAND_PLAY, PlaybackAnalyticsEvent.EVENT_PLAY -> {
			viewModel.playerRepository
				.getCurrentPlaylist()
				?.getPlayedModel()
				?.also {
					// The params are cached even when no request follows, as with a repeated play.
					viewModel.repository.localCache.playRequestParams = PlayRequestParams(
							onDemand = it.onDemand,
							playbackStream = it.streamUrl,
							playbackName = it.title
					)
				}
			ApiEndpoint.ON_PLAY
		}
		PlaybackAnalyticsEvent.EVENT_COMPLETE, PlaybackAnalyticsEvent.EVENT_STOPPING, PlaybackAnalyticsEvent.EVENT_ERROR, PlaybackAnalyticsEvent.EVENT_PLAYBACK_END -> ApiEndpoint.ON_END
		else -> null
	}
	// Posts only when the endpoint changes or another item plays: PLAY, ERROR, COMPLETE sends ON_PLAY then ON_END, and
	// the third is skipped.
	if (event != null && (viewModel.lastEndpoint.get() != event || previous != viewModel.repository.localCache.playRequestParams)) {
		viewModel.lastEndpoint.set(event)
		viewModel.repository.requestModel(
                                             key = viewModel.TAG,
                                             type = event,
                                             forceRemote = true
		)
	}
}
