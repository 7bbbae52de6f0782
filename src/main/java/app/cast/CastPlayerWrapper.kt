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
import com.google.android.gms.common.api.internal.BasePendingResult
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import h8.o_2
import cast.session.d_2
import cast.session.i_2
import cast.session.j_2
import j8.h_2
import j8.p
import j8.q_2
import j8.r
import j8.s_2
import j8.w_2

class CastPlayerWrapper(private val sessionManager: i_2?) :
    PlaybackEngine, j_2<i8.h_2>, h_2.a_2() {
    private var remotePlayer: h_2? = null
    private var initialized: Boolean = false
    private var state: PlayerState = PlayerState.IDLE
    private var listener: PlayerEventListener? = null

    init {
        listener = null
        state = PlayerState.IDLE

        // This registers before the player lookup so that, if no session exists yet, the start and
        // resume callbacks can still run initRemotePlayer later.
        sessionManager?.a(this, i8.h_2::class.java)
        initRemotePlayer()
    }

    override fun setListener(listener: PlayerEventListener2) {
        this.listener = listener
    }

    override fun getPlayerState(): PlayerState {
        return state
    }

    override fun getPosition(): Long {
        if (initialized) {
            val duration = getDuration()
            // After ENDED, the position reports the duration, keeping progress at the end. It is
            // -1 when not initialized or when there is no remote player.
            return if (state == PlayerState.ENDED && duration >= 0) duration else remotePlayer?.b() ?: -1
        } else {
            return -1
        }
    }

    override fun getDuration(): Long {
        if (initialized) {
            return remotePlayer?.e() ?: -1
        } else {
            return -1
        }
    }

    override fun startPlayback(playedModel: PlayedModel, position: Long, shouldOpenPayer : Boolean) {

        if (!this.initialized) {
            throw IllegalStateException("Cast player is not initialized")
        }

        // Failed preconditions end in ERROR rather than an exception; only an uninitialized player
        // throws.
        var canPlay = true
        if(playedModel.streamUrl.isEmpty()){
            AppLogger.e("ChromeCast: Stream is empty can't proceed with Cast player")
            canPlay = false
        } else if(sessionManager == null){
            AppLogger.e("ChromeCast: Chromecast does not connected. SessionManager is null.")
            canPlay = false
        } else if(sessionManager.c() == null){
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

                // Playback resumes from whichever position is further. Asked for 30000 while the
                // remote is at 45000, loading starts at 45000. A failed read keeps the requested
                // position.
                if (remotePlayer?.c() != null) {
                    try {
                        if (remotePlayer!!.b() > position) {
                            pos = remotePlayer!!.b()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("ChromeCast", "Could not get position from remote player")
                    }
                }

                // An active stream is not reloaded. The listener gets PLAYING again while the
                // state field is left unchanged.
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
            this.setState(PlayerState.ERROR)
        }
    }

    override fun pausePlayback() {
        remotePlayer?.m(true)
    }

    override fun isPlaying() : Boolean{
        if (!this.initialized) {
            return false
        }

        // PLAYING needs init, a live connection and session, a non-ERROR state and j() true. Any
        // missing part reads as not playing.
        if(this.isCastConnected() && remotePlayer != null && sessionManager?.c() != null && state != PlayerState.ERROR) {
            if (remotePlayer?.j() == true) {
                return true
            }
        }

        return false
    }

    override fun isQueued(playedModel: PlayedModel) : Boolean{
        val currentItem = remotePlayer?.c();
        // This is null when nothing is loaded, and an empty string when the loaded item has no e.
        // So an empty requested URL matches a loaded item without e, but never an empty queue.
        val remoteVastUrl = if (currentItem != null) currentItem.e ?: "" else null
        val requestedVastUrl =
            when (playedModel.modelType) {
                ModelType.DVR -> playedModel.dvrUrl
                else -> playedModel.streamUrl
            }

        return remoteVastUrl == requestedVastUrl
    }

    override fun stop(){
        // This always ends in STOPPED. When connected, it also sends the request and removes this
        // from remotePlayer.i. remotePlayer itself stays set, so session start or resume will not
        // register it again.
        val newState = if (this.isCastConnected() && initialized) {
            Log.d("ChromeCast", "Cast player wrapper. stop()")
            val player = remotePlayer!!
            if (!player.s()) {
                h_2.p()
            } else {
                h_2.t(r(player))
            }
            remotePlayer!!.i.remove(this)
            Log.d("ChromeCast", "CastPlayerWrapper.stop() with State = ${state}")
            PlayerState.STOPPED
        } else{
            PlayerState.STOPPED
        }
        this.setState(newState)
    }

    override fun seekTo(playedModel: PlayedModel, position: Long) {
        this.loadMedia(playedModel, position, true)
    }

    override fun skipNext() {
        if (!this.initialized) {
            return
        }

        // This acts only while playing. The state becomes PAUSED even when f() is false and no
        // request is sent.
        if (this.isPlaying()) {
            if (this.remotePlayer!!.f()) {
                val player = this.remotePlayer!!
                if (!player.s()) {
                    h_2.p()
                } else {
                    h_2.t(q_2(player))
                }
            }

            Log.d("ChromeCast", "pause pressed")
            this.setState(PlayerState.PAUSED)
        }
    }

    override fun skipPrevious() {
        if (!this.initialized) {
            return
        }

        Log.d("ChromeCast", "start() with State = $state")

        val player = remotePlayer!!
        if (!player.s()) {
            h_2.p()
        } else {
            h_2.t(s_2(player))
        }

        // BUFFERING is provisional; the next status callback in t() sets the reported state.
        this.setState(PlayerState.BUFFERING)
    }

    override fun getRepeatMode(): PlaybackSpeed {
        return PlaybackSpeed.NORMAL
    }

    /**
     * This reports the connection status, not a shuffle setting.
     */
    override fun isShuffling() : Boolean {
        return this.isCastConnected()
    }

    override fun setPlayerState(speed: PlaybackSpeed) {
        if (!this.initialized) {
            return
        }

        val player = remotePlayer!!
        val rate = speed.speed
        if (!player.s()) {
            h_2.p()
        } else {
            h_2.t(w_2(player, rate))
        }
    }

    override fun setPosition(position: Long) {
        if (!this.initialized) {
            return
        }

        val mediaSeek = h8.n_2(position, 0, null)
        remotePlayer?.l(mediaSeek)
    }

    override fun toggleShuffle() {
        remotePlayer?.m(false)
    }

    fun initRemotePlayer() {
        if (remotePlayer == null) {

            val session: d_2? = sessionManager?.c()
            remotePlayer = session?.j


            // initialized stays false until a session with a player exists; most playback calls
            // check it first.
            initialized = remotePlayer != null
            if (initialized) {
                remotePlayer!!.i.add(this)

                // Joining a session that is already playing reports PLAYING at once instead of
                // waiting for a status callback.
                if (remotePlayer!!.j()) {
                    AppLogger.d("Cast is already playing. Set state to STARTED")
                    setState(PlayerState.PLAYING)
                }
            }
        }
    }

    private fun isCastConnected() : Boolean{
        val isConnected = sessionManager != null && sessionManager?.c() != null && sessionManager?.c()?.c() == true
        Log.d("ChromeCast" , "Is Cast Connected = $isConnected")
        return isConnected
    }

    /**
     * This only logs. The session registration and the entry in remotePlayer.i are left in place.
     */
    override fun release() {
        AppLogger.d("Release Cast player")
    }


    /**
     * The listener is notified before the field changes, so a listener that calls getPlayerState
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
        val url: String = item.streamUrl
        val title: String? = item.title
        val subtitle: String? = item.subtitle
        val mImageUrl: String? = item.imageUrl
        val streamType = if (!onDemand) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED

        // The type comes from the text after the last dot. ".../live.m3u8" gives HLS.
        // ".../live.m3u8?t=1" gives "m3u8?t=1" and so audio/mpeg, as does a URL without a dot.
        var contentType = url.substring(url.lastIndexOf(".") + 1)
        contentType = if (contentType == "m3u8") "application/x-mpegURL" else "audio/mpeg"

        val mediaMetadata = h8.j_2(3)

        with(mediaMetadata) {
            h8.j_2.O("com.google.android.gms.cast.metadata.TITLE")
            z.putString(
                "com.google.android.gms.cast.metadata.TITLE",
                title
            )
            h8.j_2.O("com.google.android.gms.cast.metadata.SUBTITLE")
            z.putString(
                "com.google.android.gms.cast.metadata.SUBTITLE",
                subtitle
            )
            h8.j_2.O("com.google.android.gms.cast.metadata.ALBUM_ARTIST")
            z.putString(
                "com.google.android.gms.cast.metadata.ALBUM_ARTIST",
                title
            )
            h8.j_2.O("com.google.android.gms.cast.metadata.ALBUM_TITLE")
            z.putString(
                "com.google.android.gms.cast.metadata.ALBUM_TITLE",
                subtitle
            )
            // An image is attached only for a non-empty URL, and the same image is added twice.
            if (mImageUrl != null && !mImageUrl.isEmpty()) {
                e.add(s8.a_2(Uri.parse(mImageUrl), 0, 0))
                e.add(s8.a_2(Uri.parse(mImageUrl), 0, 0))
            }
        }

        val media = MediaInfo(
            url, streamType, contentType, mediaMetadata, -1, null,
            null, null, null, null, null, null,
            -1, null, null, null, null
        )

        // Each load starts at rate 1.0, whatever setPlayerState last applied.
        val playbackRate: Double = 1.0
        val loadRequest = h8.i_2(
            media, null, autoPlay, startPosition, playbackRate, null,
            null, null, null, null, null, 0L
        )

        remotePlayer?.let {
            val request: BasePendingResult<h_2.c_2>
            // When s() is false, the request from p() is used instead of a load. The same branch
            // guards the commands in stop, skipNext, skipPrevious and setPlayerState.
            if (!it.s()) {
                request = h_2.p()
            } else {
                val load = p(it, loadRequest)
                h_2.t(load)
                request = load
            }
            request.h(object : q8.j_2<h_2.c_2> {})
        }

        // This is set as soon as the request is issued, whatever its outcome; t() later replaces
        // it.
        setState(PlayerState.BUFFERING)
    }

    /**
     * Start and resume look up the player only when none is held yet; an existing one is kept.
     */
    override fun h(session: i8.h_2, sessionId: String) {
        if (remotePlayer == null) {
            AppLogger.d("Cast session started. Get cast player")
            initRemotePlayer()
        } else {
            AppLogger.d("Cast session started. Cast player is valid. Do nothing")
        }
    }

    /**
     * This and the other session callbacks that call stop end in STOPPED; the empty ones leave the
     * state unchanged.
     */
    override fun d(session: i8.h_2, error: Int) {
        stop()
    }

    override fun e(session: i8.h_2, wasSuspended: Boolean) {
        if (remotePlayer == null) {
            AppLogger.d("Cast session resumed. Get cast player")
            initRemotePlayer()
        } else {
            AppLogger.d("Cast session resumed. Cast player is valid. Do nothing")
        }
    }

    override fun i(session: i8.h_2, reason: Int) { stop() }

    @SuppressLint("VisibleForTests")
    override fun t() {

        if (remotePlayer == null) {
            return
        }

        val status: o_2? = remotePlayer?.d()
        if (status == null) {
            return
        }
        val playerIdleReason: Int = status.D
        val playerState: Int = status.C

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

                setState(PlayerState.IDLE)
                Log.d("ChromeCast" , "ChromeCast: Current State is UNKNOWN")
            }
        }
    }

    override fun a(p0: i8.h_2) {

    }

    override fun b(p0: i8.h_2, p1: Int) {

    }

    override fun c(p0: i8.h_2) {
        stop();
    }

    override fun f(p0: i8.h_2, p1: String) {

    }

    override fun g(p0: i8.h_2, p1: Int) {
        stop()
    }
}
