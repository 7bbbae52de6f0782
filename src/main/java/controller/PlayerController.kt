package controller

import playback.PlaybackController
import player.PlayerState

/** The player repository's control surface. */
interface PlayerController : PlaybackController {
    fun stopPlayback()

    /** Stops the player when it plays and releases it. */
    fun releasePlayer()

    override fun isPlaying(): Boolean

    fun isBuffering(): Boolean

    fun stopPlayerNow()

    fun onStateChanged(state: PlayerState)

    fun reloadPlayer()

    fun onDestroy()

    override fun isInPlayingState(): Boolean = isBuffering()

    override fun stop() = stopPlayerNow()
}
