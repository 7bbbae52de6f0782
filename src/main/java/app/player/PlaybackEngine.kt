package app.player

import app.repository.PlayerEventListener2
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import player.PlaybackSpeed
import player.PlayerState

/**
 * Playback backend contract. setPlayerState and getPlayerState exchange a PlaybackSpeed, while
 * getRepeatMode returns a PlayerState.
 */
interface PlaybackEngine {

    fun setListener(listener: PlayerEventListener2)
    fun setPlayerState(playbackSpeed: PlaybackSpeed)
    fun stop()
    fun release()
    fun pausePlayback()
    fun startPlayback(model: PlayedModel, position: Long, autoPlay: Boolean)
    fun skipNext()
    fun skipPrevious()
    fun seekTo(model: PlayedModel, position: Long)

    fun isQueued(model: PlayedModel): Boolean
    fun getPlayerState(): PlaybackSpeed
    fun getDuration(): Long
    fun isPlaying(): Boolean
    fun getPosition(): Long
    fun setPosition(position: Long)
    fun getRepeatMode(): PlayerState
    fun toggleShuffle()
    fun isShuffling(): Boolean
}
