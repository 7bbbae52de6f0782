package player

import com.google.android.exoplayer2.PlaybackException

sealed class PlayerEvent {
    class PlayingChanged(val playing: Boolean) : PlayerEvent()
    /** The player's playWhenReady changed: [loading] is its new value, false when paused. */
    class LoadingChanged(val loading: Boolean) : PlayerEvent()
    class ErrorEvent(val error: PlaybackException) : PlayerEvent()
    class PlayerStateChanged(val playerState: PlayerState) : PlayerEvent()
}
