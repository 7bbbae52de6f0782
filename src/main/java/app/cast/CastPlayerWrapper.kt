/*
 * Adapts a Cast session's remote media client to the app's PlaybackEngine interface, keeping its
 * own PlayerState and reporting each change through setState to one listener. It listens both to
 * the session manager for session events and to the remote client for status updates. Session
 * start or resume looks up the current session's client through initRemotePlayer, while end or
 * suspension stops playback and drops that client. Loading goes through loadMedia, which builds a
 * media description from a PlayedModel and reports BUFFERING until onStatusUpdated maps the
 * receiver's status to a state.
 */
package app.cast

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import app.domain.ModelType
import app.events.PlayerEventListener
import app.logging.AppLogger
import player.PlaybackSpeed
import player.PlayerEvent
import player.PlayerState
import app.player.PlaybackEngine
import app.repository.PlayerEventListener2
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel

class CastPlayerWrapper(private val sessionManager: SessionManager?) :
    PlaybackEngine, SessionManagerListener<CastSession>, RemoteMediaClient.Callback() {
    /**
     * The current session's client. It is null before any session is found and after a session
     * ends or is suspended.
     */
    private var remotePlayer: RemoteMediaClient? = null
    /**
     * Only initRemotePlayer sets this, to true once a client was found. Dropping the client later
     * leaves it as it is, so guarded methods then depend on their remotePlayer null checks.
     */
    private var initialized: Boolean = false
    private var state: PlayerState = PlayerState.IDLE
    private var listener: PlayerEventListener? = null

    init {
        listener = null
        state = PlayerState.IDLE

        // The listener is registered first, so sessions started later are picked up; a session
        // already connected at construction is picked up right away by initRemotePlayer.
        sessionManager?.addSessionManagerListener(this, CastSession::class.java)
        initRemotePlayer()
    }

    override fun setListener(listener: PlayerEventListener2) {
        this.listener = listener
    }

    override fun getState(): PlayerState {
        return state
    }

    override fun getPosition(): Long {
        if (initialized) {
            val duration = getDuration()
            // Once playback has ENDED the duration is reported as the position, for example 180000
            // instead of the remote estimate. Without a client the result is -1.
            return if (state == PlayerState.ENDED && duration >= 0) duration else remotePlayer?.approximateStreamPosition ?: -1
        } else {
            return -1
        }
    }

    override fun getDuration(): Long {
        if (initialized) {
            return remotePlayer?.streamDuration ?: -1
        } else {
            return -1
        }
    }

    /**
     * Three cases set ERROR without throwing: an empty stream URL, no session manager, or no
     * current session. Only an uninitialized wrapper throws. Exceptions inside the try are logged
     * and leave the state unchanged.
     */
    override fun startPlayback(playedModel: PlayedModel, position: Long, shouldOpenPayer : Boolean) {

        if (!this.initialized) {
            throw IllegalStateException("Cast player is not initialized")
        }

        var canPlay = true
        if(playedModel.streamUrl.isEmpty()){
            AppLogger.e("ChromeCast: Stream is empty can't proceed with Cast player")
            canPlay = false
        } else if(sessionManager == null){
            AppLogger.e("ChromeCast: Chromecast does not connected. SessionManager is null.")
            canPlay = false
        } else if(sessionManager.currentCastSession == null){
            AppLogger.e("ChromeCast: Chromecast does not connected. Current session is null. Please make connection")
            canPlay = false
        }

        if(canPlay) {
            try {

                if (remotePlayer == null) {
                    AppLogger.d("Cannot continue playing the stream. Remote player is null")
                    return
                }

                var pos = position

                if (remotePlayer?.mediaInfo != null) {
                    try {
                        // The request resumes where the receiver already is if that is further
                        // along. With a request of 10000 and a remote position of 25000, the load
                        // starts at 25000.
                        if (remotePlayer!!.approximateStreamPosition > position) {
                            pos = remotePlayer!!.approximateStreamPosition
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("ChromeCast", "Could not get position from remote player")
                    }
                }

                // While the remote is already playing nothing is reloaded; the listener just hears
                // PLAYING again.
                if (!this.isPlaying()) {
                    loadMedia(playedModel, pos, shouldOpenPayer)
                } else {
                    AppLogger.d("PLayer is already playing.")
                    this.listener?.onPlayerEvent(PlayerEvent.PlayerStateChanged(PlayerState.PLAYING))
                }
            } catch (e: Exception) {
                Log.e("ChromeCast", "prepareAsync() error - ${e}")
            }
        }else{
            // ERROR also makes isPlaying false until a status update replaces the state.
            this.setState(PlayerState.ERROR)
        }
    }

    override fun mute() {
        remotePlayer?.setStreamMute(true)
    }

    override fun isPlaying() : Boolean{
        if (!this.initialized) {
            return false
        }

        // Playing requires all of these: a connected session, a client, a current session, a state
        // other than ERROR, and the remote itself reporting playing.
        if(this.isCastConnected() && remotePlayer != null && sessionManager?.currentCastSession != null && state != PlayerState.ERROR) {
            if (remotePlayer?.isPlaying == true) {
                return true
            }
        }

        return false
    }

    override fun isQueued(playedModel: PlayedModel) : Boolean{
        val currentItem = remotePlayer?.mediaInfo;
        // This is null when nothing is loaded, and an empty string when the loaded item has no
        // content id. So an empty requested URL matches such an item, but never an empty queue.
        val remoteVastUrl = if (currentItem != null) currentItem.contentId ?: "" else null
        val requestedVastUrl =
            when (playedModel.modelType) {
                // The URL is chosen the same way as in loadMedia, so an item loaded there is
                // recognised here.
                ModelType.DVR -> playedModel.dvrUrl
                else -> playedModel.streamUrl
            }

        return remoteVastUrl == requestedVastUrl
    }

    override fun stop(){
        // This always ends in STOPPED. When connected, it also sends the request and unregisters
        // this callback. remotePlayer itself stays set; a session's end or suspension lets it go,
        // so that the next start or resume looks up that session's own.
        val newState = if (this.isCastConnected() && initialized) {
            Log.d("ChromeCast", "Cast player wrapper. stop()")
            remotePlayer?.stop()
            remotePlayer?.unregisterCallback(this)
            Log.d("ChromeCast", "CastPlayerWrapper.stop() with State = ${state}")
            PlayerState.STOPPED
        } else{
            PlayerState.STOPPED
        }
        this.setState(newState)
    }

    /**
     * The whole item is reloaded at the position with autoplay. setPosition is the call that seeks
     * within media already loaded.
     */
    override fun seekTo(playedModel: PlayedModel, position: Long) {
        this.loadMedia(playedModel, position, true)
    }

    override fun pause() {
        if (!this.initialized) {
            return
        }

        // This acts only while playing. The state becomes PAUSED even when there is no media
        // session and no request is sent.
        if (this.isPlaying()) {
            // Pausing needs a loaded media session on the receiver.
            if (this.remotePlayer!!.hasMediaSession()) {
                this.remotePlayer!!.pause()
            }

            Log.d("ChromeCast", "pause pressed")
            this.setState(PlayerState.PAUSED)
        }
    }

    override fun play() {
        if (!this.initialized) {
            return
        }

        Log.d("ChromeCast", "start() with State = $state")

        remotePlayer?.play()

        // BUFFERING is provisional; the next status callback sets the reported state.
        this.setState(PlayerState.BUFFERING)
    }

    override fun getPlaybackSpeed(): PlaybackSpeed {
        return PlaybackSpeed.NORMAL
    }

    /**
     * This reports the connection status.
     */
    override fun canPlay() : Boolean {
        return this.isCastConnected()
    }

    override fun setPlaybackSpeed(speed: PlaybackSpeed) {
        if (!this.initialized) {
            return
        }

        remotePlayer?.setPlaybackRate(speed.multiplier.toDouble())
    }

    override fun setPosition(position: Long) {
        if (!this.initialized) {
            return
        }

        // Positions are in milliseconds, as Cast seek options expect.
        val mediaSeek = MediaSeekOptions.Builder().setPosition(position).build()
        remotePlayer?.seek(mediaSeek)
    }

    override fun unmute() {
        remotePlayer?.setStreamMute(false)
    }

    fun initRemotePlayer() {
        // When a client is already held this does nothing, so repeated session events cannot
        // register the callback twice.
        if (remotePlayer == null) {

            val session: CastSession? = sessionManager?.currentCastSession
            remotePlayer = session?.remoteMediaClient


            initialized = remotePlayer != null
            if (initialized) {
                remotePlayer!!.registerCallback(this)

                // When joining a session that is already playing, the state becomes PLAYING at
                // once instead of waiting for the first status update.
                if (remotePlayer!!.isPlaying) {
                    AppLogger.d("Cast is already playing. Set state to STARTED")
                    setState(PlayerState.PLAYING)
                }
            }
        }
    }

    private fun isCastConnected() : Boolean{
        // Connected means a session manager exists, it has a current session, and that session
        // reports itself connected.
        val isConnected = sessionManager != null && sessionManager?.currentCastSession != null && sessionManager?.currentCastSession?.isConnected == true
        Log.d("ChromeCast" , "Is Cast Connected = $isConnected")
        return isConnected
    }

    /**
     * Stops listening to the session and the remote player.
     */
    override fun release() {
        AppLogger.d("Release Cast player")
        // Neither the state nor remotePlayer changes here.
        sessionManager?.removeSessionManagerListener(this, CastSession::class.java)
        remotePlayer?.unregisterCallback(this)
    }


    /**
     * The listener is notified before the field changes, so a listener that calls getState
     * sees the previous state.
     */
    fun setState(newState: PlayerState) {
        this.listener?.onPlayerEvent(PlayerEvent.PlayerStateChanged(newState))
        this.state = newState
    }


    fun loadMedia(item: PlayedModel, startPosition: Long, autoPlay : Boolean) {
        if (!this.initialized) {
            throw IllegalStateException("Cast player is not initialized")
        }

        if (this.remotePlayer == null) {
            return
        }

        val onDemand = item.onDemand
        val url: String = if (item.modelType == ModelType.DVR) item.dvrUrl else item.streamUrl
        val title: String = item.title
        val subtitle: String = item.subtitle
        val mImageUrl: String? = item.imageUrl
        // A model that is not on demand is sent as a live stream.
        val streamType = if (!onDemand) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED

        // Take the text after the last dot. For "live.m3u8" this gives "m3u8" and the HLS type.
        // For "song.mp3", or "a.m3u8?t=1", or a URL with no dot (where the index is -1 and the
        // whole URL is kept), the result is "audio/mpeg".
        var contentType = url.substring(url.lastIndexOf(".") + 1)
        contentType = if (contentType == "m3u8") "application/x-mpegURL" else "audio/mpeg"

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)

        with(mediaMetadata) {
            // The title is also stored as the album artist and the subtitle as the album title.
            putString(
                "com.google.android.gms.cast.metadata.TITLE",
                title
            )
            putString(
                "com.google.android.gms.cast.metadata.SUBTITLE",
                subtitle
            )
            putString(
                "com.google.android.gms.cast.metadata.ALBUM_ARTIST",
                title
            )
            putString(
                "com.google.android.gms.cast.metadata.ALBUM_TITLE",
                subtitle
            )
            if (mImageUrl != null && !mImageUrl.isEmpty()) {
                addImage(WebImage(Uri.parse(mImageUrl), 0, 0))
                addImage(WebImage(Uri.parse(mImageUrl), 0, 0))
            }
        }

        // The duration is left unknown; the receiver reports streamDuration once it knows it.
        val media = MediaInfo.Builder(url)
            .setStreamType(streamType).setContentType(contentType).setMetadata(mediaMetadata)
            .setStreamDuration(MediaInfo.UNKNOWN_DURATION)
            .build()

        // Each load starts at rate 1.0, whatever setPlaybackSpeed last applied.
        val playbackRate: Double = 1.0
        val loadRequest = MediaLoadRequestData.Builder().setMediaInfo(media).setAutoplay(autoPlay)
            .setCurrentTime(startPosition).setPlaybackRate(playbackRate)
            .build()

        // A stop unregistered this callback: it is registered again, once, to follow this load.
        remotePlayer?.unregisterCallback(this)
        remotePlayer?.registerCallback(this)
        remotePlayer?.load(loadRequest)

        // This is set as soon as the request is issued, whatever its outcome; the status callback
        // later replaces it.
        setState(PlayerState.BUFFERING)
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        if (remotePlayer == null) {
            AppLogger.d("Cast session started. Get cast player")
            initRemotePlayer()
        } else {
            AppLogger.d("Cast session started. Cast player is valid. Do nothing")
        }
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        // stop runs while remotePlayer is still set. It only reaches the receiver if the session
        // still reports connected; otherwise it just sets STOPPED.
        stop()
        // The ended session's player is let go, so the next session's start looks up its own.
        remotePlayer?.unregisterCallback(this)
        remotePlayer = null
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        if (remotePlayer == null) {
            AppLogger.d("Cast session resumed. Get cast player")
            initRemotePlayer()
        } else {
            AppLogger.d("Cast session resumed. Cast player is valid. Do nothing")
        }
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        stop()
        // Looked up again when the session resumes.
        remotePlayer?.unregisterCallback(this)
        remotePlayer = null
    }

    @SuppressLint("VisibleForTests")
    override fun onStatusUpdated() {

        // With no client or no status the state is left as it was.
        if (remotePlayer == null) {
            return
        }

        val status: MediaStatus? = remotePlayer?.mediaStatus
        if (status == null) {
            return
        }
        val playerIdleReason: Int = status.idleReason
        val playerState: Int = status.playerState

        // Player states: 1 idle, 2 playing, 3 paused, 4 buffering, 5 loading
        when (playerState) {
            2 -> {
                setState(PlayerState.PLAYING)
                Log.d("ChromeCast" , "ChromeCast: Current State is PLAYING")
            }
            4, 5 -> {
                setState(PlayerState.BUFFERING)
                Log.d("ChromeCast" , "ChromeCast: Current State is PREPARING")
            }

            1 -> {
                // Idle reasons: 1 finished, 4 error
                when (playerIdleReason) {

                    1 -> {
                        AppLogger.d("ChromeCast: Completed playback")
                        setState(PlayerState.ENDED)
                    }

                    4 -> {
                        AppLogger.d("ChromeCast: Playback error")
                        setState(PlayerState.ERROR)
                    }

                    else -> {
                        setState(PlayerState.IDLE)
                        Log.d("ChromeCast" , "Current State is IDLE")
                    }
                }
            }

            3 -> {
                setState(PlayerState.PAUSED)
                Log.d("ChromeCast" , "ChromeCast: Current player state is PAUSED")
            }

            else -> {

                // Any player state code not listed above is reported as IDLE.
                setState(PlayerState.IDLE)
                Log.d("ChromeCast" , "ChromeCast: Current State is UNKNOWN")
            }
        }
    }

    override fun onSessionStarting(p0: CastSession) {

    }

    override fun onSessionStartFailed(p0: CastSession, p1: Int) {

    }

    override fun onSessionEnding(p0: CastSession) {
        // This runs while the session may still be connected, so the stop request can still reach
        // the receiver before onSessionEnded drops the client.
        stop();
    }

    override fun onSessionResuming(p0: CastSession, p1: String) {

    }

    override fun onSessionResumeFailed(p0: CastSession, p1: Int) {
        // A failed resume leaves the state STOPPED; the client stays null until a later start or
        // resume.
        stop()
    }
}
