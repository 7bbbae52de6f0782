/*
 * Wraps one ExoPlayer instance behind the PlaybackEngine interface and passes its callbacks on to
 * a single registered listener as PlayerEvent values. startPlayback throws away any existing
 * player and builds a new one with short buffer limits, while release sets the field to null; with
 * no player, the other methods do nothing or return defaults such as 0, false or IDLE. The URL of
 * the current item is stored as its media id, taken from dvrUrl for DVR items and from streamUrl
 * otherwise. isQueued compares against that id, which lets seekTo skip reloading an item that is
 * already current.
 */
package playback

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import app.domain.ModelType
import app.events.PlayerEventListener
import app.logging.logd
import app.logging.logt
import player.PlaybackSpeed
import player.PlayerEvent
import player.PlayerState
import app.repository.PlayerEventListener2
import app.player.PlaybackEngine

class ExoPlayerEngine(private val context: Context) : PlaybackEngine, Player.Listener {

    private var player: ExoPlayer? = null
    private var listener: PlayerEventListener2? = null
    private val logTag = "StreamExoplayer"
    private var speed: PlaybackSpeed = PlaybackSpeed.NORMAL
    /**
     * Restored by unmute, so an unmute with no earlier mute sets the volume to full (1F).
     */
    private var volumeBeforeMute: Float = 1F

    override fun startPlayback(playItem: PlayedModel, position: Long, autoplay: Boolean) {
        // If the chosen URL is null, the url!! below throws after the new player is built, leaving
        // it with no media item.
        val url = if (playItem.modelType == ModelType.DVR) playItem.dvrUrl else playItem.streamUrl

        // Releasing first keeps a single live player, so the old instance is not left holding
        // decoders and sending callbacks here.
        release()
        Log.d("PLAYER_V3", ":$logTag: ", null)
        Log.d("PLAYER_V3", ":$logTag: Create a new player instance", null)

        // The true argument makes the allocator free unused memory on reset, and segments use
        // ExoPlayer's default size.
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)

        val bufferForPlaybackMs = 3000
        val bufferForPlaybackAfterRebufferMs = 1500
        val minBufferMs = 5000
        val maxBufferMs = 10000

        // Playback starts once 3000 ms is buffered, or 1500 ms after a rebuffer, and loading keeps
        // between 5000 and 10000 ms ahead.
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(allocator)
            .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
            .build()
        val audioAttributeson = AudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

        // The false flag tells the player not to manage audio focus itself.
        player = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setAudioAttributes(audioAttributeson, false)
            .build()

        Log.d("PLAYER_V3", ":$logTag: ", null)

        player?.addListener(this)
        player?.let {
            // Setting playWhenReady before prepare means autoplay=false leaves the item ready but
            // paused at position.
            it.playWhenReady = autoplay
            // The URL doubles as the media id so the current item can be recognised later
            val mediaItem = MediaItem.Builder().setUri(url).setMediaId(url!!).build()
            it.setMediaItem(mediaItem, position)
            it.prepare()
        }
    }

    override fun mute() {
        Log.d("PLAYER_V3", ":$logTag: Mute player", null)
        player?.apply {
            // Stores the current volume before lowering it, for unmute to restore.
            volumeBeforeMute = volume
            volume = 0.01F
        }
    }

    /**
     * A player with no instance falls to the else branch and reports IDLE. For example, READY with
     * playWhenReady false, or READY with playback suppressed, becomes PAUSED because isPlaying()
     * is false.
     */
    fun currentState(): PlayerState = when (player?.playbackState) {
        Player.STATE_IDLE -> PlayerState.IDLE
        Player.STATE_ENDED -> PlayerState.ENDED
        Player.STATE_BUFFERING -> PlayerState.BUFFERING
        Player.STATE_READY -> PlayerState.PLAYING
        else -> PlayerState.IDLE
    }.let {
        if (isPlaying().not() && it == PlayerState.PLAYING) {
            PlayerState.PAUSED
        } else {
            it
        }
    }

    override fun pause() {
        Log.d("PLAYER_V3", ":$logTag: Pause playback", null)
        player?.playWhenReady = false
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.d("PLAYER_V3", ":$logTag: onPlayerError", error)
        listener?.onPlayerEvent(PlayerEvent.ErrorEvent(error))
    }

    override fun play() {
        Log.d("PLAYER_V3", ":$logTag: Start playback", null)
        player?.playWhenReady = true
    }

    override fun getPlaybackSpeed(): PlaybackSpeed = speed

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        var logMsg = "$logTag: "
        logMsg += "isPlaying changed: $isPlaying"
        logd(logMsg)
        // A drop in isPlaying during buffering is not reported as a pause, because the BUFFERING
        // state change already reaches the listener.
        player?.let { exoplayer ->
            // Nor is the end of the item, which the state change reports as ENDED: a PAUSED after
            // it would hide the ENDED that moves the playlist on.
            if (exoplayer.playbackState == Player.STATE_BUFFERING || exoplayer.playbackState == Player.STATE_ENDED) {
                var logMsg = "$logTag: "
                logMsg += "Player is buffering. Do not need to handle 'onIsPlayingChanged'"
                logd(logMsg)
                return
            }
        }

        listener?.onPlayerEvent(
            PlayerEvent.PlayingChanged(isPlaying)
        )
    }

    override fun getState(): PlayerState = currentState()

    /**
     * True only when a player exists and is not already set to play.
     */
    override fun canPlay(): Boolean = player?.let {
        false == it.playWhenReady
    } ?: false

    /**
     * Switches the player to playItem rather than seeking within the current one. It does nothing
     * without a player or when the item is already current, and otherwise always starts playing
     * from position, even if playback was paused.
     */
    override fun seekTo(playItem: PlayedModel, position: Long) {
        player?.let {
            var logMsg = "$logTag: "
            logMsg += "Change player Item"
            Log.d("PLAYER_V3", ":$logMsg", null)

            val url: String? = when (playItem.modelType) {
                ModelType.DVR -> playItem.dvrUrl
                else -> playItem.streamUrl
            }

            if (isQueued(playItem)) {
                // The item is already the current one
                return@let
            }

            // The old item is stopped and cleared so that setMediaItem replaces it instead of
            // joining a playlist.
            it.stop()
            it.clearMediaItems()
            val mediaItem = MediaItem.Builder().setUri(url).setMediaId(url!!).build()
            it.setMediaItem(mediaItem, position)
            it.playWhenReady = true
            it.prepare()
        }
    }

    /**
     * Returns the player's own value, which is C.TIME_UNSET while the duration is unknown; 0 only
     * when there is no player.
     */
    override fun getDuration(): Long {
        var logMsg = "$logTag: "
        logMsg += ""
        Log.d("PLAYER_V3", ":$logMsg", null)
        return player?.duration ?: 0L
    }

    override fun setPlaybackSpeed(speed: PlaybackSpeed) {
        var logMsg = "$logTag: "
        logMsg += "Set player speed to $speed"
        Log.d("PLAYER_V3", ":$logMsg", null)

        // Kept even without a player, so getPlaybackSpeed reflects the last request.
        this.speed = speed

        player?.setPlaybackSpeed(speed.multiplier)
    }

    /**
     * Every playWhenReady change is forwarded as a LoadingChanged event, whatever the reason.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        var logMsg = "$logTag: "
        logMsg += "playWhenReady changed: $playWhenReady"
        Log.d("PLAYER_V3", ":$logMsg", null)

        listener?.onPlayerEvent(
            PlayerEvent.LoadingChanged(playWhenReady)
        )
    }

    override fun getPosition(): Long {
        var logMsg = "$logTag: "
        logMsg += ""
        Log.d("PLAYER_V3", ":$logMsg", null)

        return player?.currentPosition ?: 0L
    }

    /**
     * Later calls to any method fall back to their no-player defaults until startPlayback builds a
     * new instance.
     */
    override fun release() {
        var logMsg = "$logTag: "
        logMsg += ""
        Log.d("PLAYER_V3", ":$logMsg", null)

        player?.release()

        player = null
    }

    /**
     * Unlike release, the instance is kept and can be prepared again.
     */
    override fun stop() {
        var logMsg = "$logTag: "
        logMsg += "Stop playback"
        Log.d("PLAYER_V3", ":$logMsg", null)

        player?.stop()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        var str = "$logTag: "
        str += "Player state changes: "
        str += when (playbackState) {
            Player.STATE_IDLE -> "STATE_IDLE"
            Player.STATE_BUFFERING -> "STATE_BUFFERING"
            Player.STATE_READY -> "STATE_READY"
            Player.STATE_ENDED -> "STATE_ENDED"
            else -> "UNKNOWN"
        }
        Log.d("PLAYER_V3", ":$str", null)

        // The state is recomputed through currentState instead of mapped from playbackState, so
        // READY reaches the listener as PAUSED when the player is not playing.
        listener?.onPlayerEvent(
            PlayerEvent.PlayerStateChanged(currentState())
        )
    }

    override fun setPosition(position: Long) {
        // The == true check also handles a null player, which goes to the else branch.
        if (player?.isCurrentMediaItemSeekable == true) {
            var str = "$logTag: "
            str += "Seek to $position"
            Log.d("PLAYER_V3", ":$str", null)

            player?.seekTo(position)
        } else {
            logt("$logTag: Can't seek the player. Not seekable content or player is null")
        }
    }

    override fun unmute() {
        Log.d("PLAYER_V3", ":$logTag: Unmute player", null)
        player?.apply {
            volume = volumeBeforeMute
        }
    }

    /**
     * Playing means READY, set to play, and not held back by any suppression reason; for example,
     * READY with playWhenReady true but suppressed returns false.
     */
    override fun isPlaying(): Boolean = player?.let {
        it.playbackState == Player.STATE_READY &&
            it.playWhenReady &&
            it.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
    } ?: false

    override fun setListener(listener: PlayerEventListener2) {
        this.listener = listener
    }

    override fun isQueued(anotherItem: PlayedModel): Boolean {
        // With no player this is null, so an item whose chosen URL is also null counts as queued.
        val currentUrl = player?.currentMediaItem?.mediaId

            val url: String? = when (anotherItem.modelType) {
                ModelType.DVR -> anotherItem.dvrUrl
                else -> anotherItem.streamUrl
            }
        return currentUrl == url
    }
}
