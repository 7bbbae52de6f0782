package app.player

import app.repository.PlayerEventListener2
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import player.PlaybackSpeed
import player.PlayerState

/**
 * Playback backend contract: the local player (ExoPlayerEngine) or the Cast one (CastPlayerWrapper).
 */
interface PlaybackEngine {

    fun setListener(listener: PlayerEventListener2)
    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed)
    fun stop()
    fun release()
    /** Mutes the output (audio focus lost for a moment, may duck); unmute restores the volume. */
    fun mute()
    /** Loads the item's stream at the position; playback starts once ready when autoPlay is set. */
    fun startPlayback(model: PlayedModel, position: Long, autoPlay: Boolean)
    /** Pauses playback. */
    fun pause()
    /** Starts or resumes playback. */
    fun play()
    /** Switches to another item (the DVR stream for DVR items) at the position, unless it is already loaded. */
    fun seekTo(model: PlayedModel, position: Long)

    /** True when the item's stream is the one loaded. */
    fun isQueued(model: PlayedModel): Boolean
    /** The playback speed last set. */
    fun getPlaybackSpeed(): PlaybackSpeed
    fun getDuration(): Long
    fun isPlaying(): Boolean
    fun getPosition(): Long
    /** Seeks within the loaded item. */
    fun setPosition(position: Long)
    /** The player's state. */
    fun getState(): PlayerState
    /** Restores the volume mute lowered. */
    fun unmute()
    /** Local player: playback is paused. Cast player: a Cast session is connected. */
    fun canPlay(): Boolean

    /** The same as [isPlaying]. */
    fun getIsPlaying(): Boolean = isPlaying()
}
