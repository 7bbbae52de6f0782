package player

import j5.s_2

sealed class PlayerEvent {
    class PlayingChanged(val playing: Boolean) : PlayerEvent()
    class LoadingChanged(val loading: Boolean) : PlayerEvent()
    /**
     * The error is only a constructor parameter, not a property, so receivers cannot read it.
     */
    class ErrorEvent(error: s_2) : PlayerEvent()
    class PlayerStateChanged(val playerState: PlayerState) : PlayerEvent()
}
