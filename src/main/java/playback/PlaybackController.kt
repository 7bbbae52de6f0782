package playback

import player.PlayerState

/**
 * The player as the Cast state handling (CastStateListenerStub, through ChromecastHelper.player)
 * drives it.
 */
interface PlaybackController {
    fun isPlaying(): Boolean

    /** True while the player is getting ready to play (buffering). */
    fun isInPlayingState(): Boolean

    fun stop()

    /** Shows [state] as the player's state. */
    fun setState(state: PlayerState)

    /** Moves playback back to the local player when no Cast session is connected any more. */
    fun refreshCastState()
}
