package playback

import com.bralevio.v3.rc.pojomodel.playback.PlayedModel

/**
 * The player screen's view state, emitted by the player repository and PlaybackActivityViewModel.
 */
sealed class PlaybackEvent {
    object Initial : PlaybackEvent()

    class Loaded(val playedModel: PlayedModel) : PlaybackEvent()

    class PlayerState(val status: player.PlayerState, val handleNotificationAction: Boolean) : PlaybackEvent()

    class PositionUpdate(val position: Long, val duration: Long) : PlaybackEvent()

    object LikeStatusUpdated : PlaybackEvent()

    class MediumChanged(val state: player.PlayerState, val hearts: Int) : PlaybackEvent()
}
