/*
 * Acts as the app's playback controller: it owns the active playback engine (a local NobexPlayer
 * or a Cast wrapper), the current playlist, and the flows that publish player state, actions and
 * the current item. getPlayer re-checks the Cast session on every call and may swap the local and
 * Cast engines, so most methods reach the engine through it rather than through the field. Engine
 * events enter through handlePlayerEvent and are published on playerStateFlow. They then drive the
 * stop timer, the position monitor and media session refreshes. Commands go through
 * handlePlayerAction to playlist navigation or to job classes that receive this repository, and
 * engine work runs on the main dispatcher under playerMutex via safePlayerStateAccess.
 */
package app.repository

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import app.cast.CastPlayerWrapper
import app.cast.ChromecastHelper
import app.player.DisplayInfo
import app.player.NobexMediaSession
import app.player.NobexPlayer
import app.player.PlaybackEngine
import app.state.LastPlayedRepository
import app.state.LocalSettings
import app.state.getSelectedStation
import app.state.PlaybackStarter
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.MediaSessionModel
import com.bralevio.v3.rc.pojomodel.playback.LastPlayedModel
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.repository.request.params.arguments.events.PlayerEventArguments
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import controller.PlayerController
import dvr.DvrPlayer
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import player.PlaybackSpeed
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import livestream.AlbumPlaylistState
import livestream.ArtistPlaylistState
import livestream.ShowPlaylistState
import app.logging.AppLogger
import app.logging.AppLogger as Log2
import notification.NotificationHelper
import playback.PlaybackState
import player.ContentType
import player.PlayerAction
import player.PlayerEvent
import player.PlayerState
import player.playlist.PostPlaylist
import player.playlist.SectionPlaylist
import player.playlist.ShowPlaylist
import tasks.StopTimerTask
import playback.PlaybackEvent

class NobexPlayerRepository(
    val context: Context,
    val audioFocusHelper: DisplayInfo,
    val notification: NotificationHelper,
    val mediaSession: NobexMediaSession,
    val storageUtils: LocalSettings,
    val castManager: ChromecastHelper,
    val historyUtil: LastPlayedRepository,
    val applicationLifeCycleUtil: ApplicationLifeCycleUtil,
    val serviceUtil: PlaybackStarter,
) : PlayerController {
    val dispatcherMain: CoroutineDispatcher = Dispatchers.Main
    var eventListener: PlayerEventListener? = null
    /**
     * Starts as a local NobexPlayer, but getPlayer, switchToCast and refreshCastState may replace
     * it with a Cast wrapper and back, so despite its name it holds whichever engine is active.
     */
    var exoPlayer: PlaybackEngine? = NobexPlayer(context)
    val mainScope = CoroutineScope(dispatcherMain)
    val ioScope = CoroutineScope(Dispatchers.IO)
    val mediaSessionModel = MediaSessionModel()
    var stateCode = 1
    var stopped: Boolean = false
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runnable that cancelStopTimer removes from mainHandler; while it stays posted, it can still
     * fire.
     */
    val stopTimerTask = StopTimerTask(2, this)
    /**
     * Holds at most one position-monitoring job; handleNobexPlayingState only launches a new one
     * when this is null or no longer active.
     */
    val positionJob: AtomicReference<Job?> = AtomicReference(null)
    val currentPlaylistRef: AtomicReference<PlaybackState?> = AtomicReference(null)
    val playlistType: AtomicReference<ContentType> = AtomicReference(ContentType.UNKNOWN)
    /**
     * Epoch milliseconds of the last stored position; it starts at 0, so the first call to
     * storePositionPeriodically that passes the state check always stores.
     */
    val positionStoreTimestamp = AtomicReference(0L)
    /**
     * Serialises engine blocks run through safePlayerStateAccess; kotlinx Mutex is not reentrant,
     * so a block must not call safePlayerStateAccess again or it suspends forever.
     */
    val playerMutex = Mutex()
    val stateMutex = Mutex()
    val playerStateFlow = MutableStateFlow(PlayerState.IDLE)
    val state = playerStateFlow
    val actionFlow: MutableStateFlow<PlayerAction> = MutableStateFlow(PlayerAction.STOP)
    val action = actionFlow
    val currentItemFlow = MutableStateFlow<PlayedModel?>(null)
    val uiState = MutableStateFlow<PlaybackEvent>(PlaybackEvent.Initial)
    val eventFlow = MutableSharedFlow<Unit>()

    init {
        // Hands this repository to the Cast helper as its player repository.
        castManager.playerRepository = this
    }

    fun switchDvrToLive() {
        Log2.d("NobexPlayerRepository: Switch DVR to LIVE")
        (currentPlaylistRef.get() as? DvrPlayer)?.seekToFraction(1f)
    }

    fun getPlayer(): PlaybackEngine? {
        // Resolves the engine for the current Cast situation and has side effects: with a
        // connected session, a playing local engine is stopped and replaced by the session's Cast
        // engine; without one, a playing Cast wrapper is stopped and replaced by a fresh local
        // player. An engine that is not playing is kept as it is.
        val args = castManager.sessionManager?.currentCastSession
        val player = if (castManager.castAvailable && args != null && args.isConnected()) {
            if (exoPlayer is NobexPlayer && exoPlayer?.isPlaying() == true) {
                Log2.d("Cast player should start playback. Stop Exoplayer")
                exoPlayer?.stop()
                castManager.takeSession()
            } else exoPlayer
        } else {
            val castPlayer: CastPlayerWrapper? = exoPlayer as? CastPlayerWrapper
            if (castPlayer != null && exoPlayer?.isPlaying() == true) {
                Log2.d("Exoplayer should start playback. Stop Cast player")
                exoPlayer?.stop()
                NobexPlayer(context)
            } else exoPlayer
        }
        // A newly chosen engine becomes exoPlayer and gets this repository's listener; if the call
        // returned the held engine, useEngine leaves it untouched.
        return player?.also(::useEngine)
    }

    /**
     * Keeps [engine] as the player from now on, listened to by this repository, when it replaced
     * the one held so far.
     */
    private fun useEngine(engine: PlaybackEngine) {
        // Identity check, so re-selecting the held engine does not attach a second listener.
        if (engine === exoPlayer) return
        exoPlayer = engine
        engine.setListener(PlayerEventListener2(this))
    }

    /**
     * A Cast session has connected: the Cast engine replaces the local one. With [reload] the
     * current item goes on playing on the Cast device.
     */
    fun switchToCast(reload: Boolean) {
        // Without a Cast engine from the session, nothing changes and the local engine keeps
        // playing.
        val castPlayer = castManager.takeSession() ?: return
        Log2.d("NobexPlayerRepository: Cast session connected. Play on the Cast device")
        // The old engine is stopped and released before the swap, so it cannot keep playing
        // alongside the Cast device.
        exoPlayer?.stop()
        exoPlayer?.release()
        useEngine(castPlayer)
        // Reloading needs a current item; the reload runs as a separate main-scope coroutine, not
        // awaited here, with async set to false.
        if (reload && getCurrentPlaylist()?.current() != null) {
            mainScope.launch { updatePlayerOnMain(async = false) }
        }
    }

    /**
     * Called after the Cast state changed to not connected: a Cast engine without a connected
     * session gives way to a new local player.
     */
    override fun refreshCastState() {
        // Returns early when the active engine is local, or when a Cast session is still
        // connected, so a Cast engine is only dropped once its session is gone.
        if (exoPlayer !is CastPlayerWrapper || castManager.sessionManager?.currentCastSession?.isConnected == true) return
        Log2.d("NobexPlayerRepository: Cast session ended. Play locally")
        exoPlayer?.stop()
        exoPlayer?.release()
        useEngine(NobexPlayer(context))
    }

    /** Shows [state] (e.g. BUFFERING while a Cast session connects) as the player's state. */
    override fun setState(state: PlayerState) {
        // Fire-and-forget on the main scope, so the state is emitted and handled after this call
        // returns.
        mainScope.launch { onPlayerStateChanged(state) }
    }

    fun getCurrentPlaylist(): PlaybackState? = currentPlaylistRef.get()

    suspend fun handlePlayerEvent(event: PlayerEvent) {
        // Maps engine callbacks to PlayerState values: playing true gives RESUMED and false gives
        // PAUSED; loading true gives PLAYING and false gives PAUSED; errors give ERROR; explicit
        // state changes pass through as they are.
        when (event) {
            is PlayerEvent.PlayingChanged -> if (event.playing) onPlayerStateChanged(
                PlayerState.RESUMED
            ) else onPlayerStateChanged(PlayerState.PAUSED)

            is PlayerEvent.LoadingChanged -> if (event.loading) onPlayerStateChanged(
                PlayerState.PLAYING
            ) else onPlayerStateChanged(PlayerState.PAUSED)

            is PlayerEvent.PlayerStateChanged -> {
                onPlayerStateChanged(event.playerState)
                // Because && binds tighter than ||, this reads PLAYING or BUFFERING or RESUMED, or
                // (PAUSED and the current item is not live); for example, a paused podcast counts
                // as loaded, but a paused live stream does not.
                val loaded = event.playerState == PlayerState.PLAYING ||
                        event.playerState == PlayerState.BUFFERING || event.playerState == PlayerState.RESUMED ||
                        event.playerState == PlayerState.PAUSED &&
                        (getCurrentPlaylist()?.current()?.liveContent == false)
                storageUtils.loaded = loaded
            }

            is PlayerEvent.ErrorEvent -> {
                AppLogger.e("Error event received")
                onPlayerStateChanged(PlayerState.ERROR)
            }
        }
    }

    /**
     * Runs after every state emission: active states start position monitoring, other states stop
     * it, and both paths finish by refreshing the media session.
     */
    suspend fun handleNobexPlayingState(state: PlayerState) {
        Log2.d("NobexPlayerRepository: Player state change to <<${state}>>. Handle it")
        when (state) {
            PlayerState.PLAYING, PlayerState.RESUMED -> {
                // Playback is active again, so any pending auto-stop is withdrawn.
                cancelStopTimer()
                if (positionJob.get()?.isActive != true) {
                    val current = getCurrentPlaylist()?.current()
                    if (current != null) {
                        // Model types at ordinals 0, 3 and 4 never get position monitoring
                        val seekable = when (current.modelType.ordinal) {
                            0, 3, 4 -> false
                            else -> getCurrentPlaylist()?.current()?.isSeekable == true
                        }
                        if (seekable) {
                            Log2.d("NobexPlayerRepository: Start playback position monitoring for keekable content")
                            // The monitor runs on the IO scope and is stored in positionJob, so
                            // cancelPositionJob can stop it later.
                            val dis = ioScope.launch {
                                PlayedPositionMonitor(this@NobexPlayerRepository).invoke()
                            }
                            dis.invokeOnCompletion { error ->
                                if (error != null) Log2.d("Position job finished with error $error") else Log2.d(
                                    "Position job was successfully completed"
                                )
                            }
                            positionJob.set(dis)
                        } else {
                            Log2.d("Content is not seekable. Skip position monitoring")
                        }
                    }
                }
            }

            else -> {
                // Only STOPPED sets the flag; PAUSED, ENDED, ERROR, IDLE and BUFFERING clear it.
                stopped = state == PlayerState.STOPPED
                if (state != PlayerState.STOPPED) {
                    Log2.d("NobexPlayerRepository: Schedule Stop playback timer after 30 seconds ")
                    // The stop timer is scheduled on the main dispatcher, and only for non-STOPPED
                    // states, since an already stopped player needs no delayed stop.
                    withContext(dispatcherMain) {
                        ScheduleStopCoroutine(this@NobexPlayerRepository).invoke()
                    }
                }
                cancelPositionJob()
            }
        }
        // Launched without waiting, so the media session may still show the previous state when
        // this method returns.
        ioScope.launch {
            MediaSessionUpdate(this@NobexPlayerRepository).invoke()
        }
    }

    suspend fun onPlayerStateChanged(state: PlayerState) {
        // The state is published first, so collectors see it before the timer and monitoring side
        // effects run.
        playerStateFlow.emit(state)
        handleNobexPlayingState(state)
    }

    /**
     * The engine's getState supplies the PlayerState; it falls back to IDLE when there is no
     * player.
     */
    fun getPlayerState(): PlayerState = getPlayer()?.getState() ?: PlayerState.IDLE

    fun cancelPositionJob() {
        positionJob.get()?.cancel()
        positionJob.set(null)
    }

    fun cancelStopTimer() {
        Log2.d("NobexPlayerRepository: Cancel stop playback timer")
        mainHandler.removeCallbacks(stopTimerTask)
    }

    /**
     * Store position of the currently playing item to local history for further use
     */
    suspend fun storePosition() {
        // Nothing is stored without a current item; an item whose isSeekable is null is still
        // stored, because only an explicit false stops here.
        val current = getCurrentPlaylist()?.current() ?: return
        val seekable = getCurrentPlaylist()?.current()?.isSeekable
        if (seekable == false) {
            Log2.d("NobexPlayerRepository: Can't store position for non-seekable item")
            return
        }
        // Each engine read switches to the main dispatcher separately, so state, position and
        // duration come from three separate reads and may belong to slightly different moments;
        // each read goes through getPlayer and may swap engines.
        val isEnded = withContext(dispatcherMain) { getPlayerState() == PlayerState.ENDED }
        val progress = withContext(dispatcherMain) { getPlayer()?.getPosition() ?: 0L }
        val duration = withContext(dispatcherMain) { getPlayer()?.getDuration() ?: 0L }
        val streamUrl = current.streamUrl
        // An existing history entry for the same stream URL is updated in place, so one record is
        // kept per stream.
        val model = historyUtil.getLastPlayed(streamUrl) ?: LastPlayedModel()
        model.streamUrl = streamUrl
        model.stationID = historyUtil.storageUtils.getSelectedStation()
        model.currentPlaybackTime = progress
        model.durationTime = duration
        // An item counts as finished when the engine reports ENDED or at most 1 ms remains; for
        // example, duration 60000 and progress 59999 give 1, so it is finished. With no engine,
        // both values are 0, and 0 - 0 <= 1 also marks it finished.
        model.finished = isEnded || duration - progress <= 1L
        Log2.d("PlaybackHistory: Store position for $model")
        val json = historyUtil.jsonParser.toJson(model)
        historyUtil.databaseRepo.saveStreamModel(model.streamUrl, json)
    }

    /**
     * Method for supply updates for particular active playlist
     * @param data api construction new data
     */
    suspend fun updatePlaylist(data: BaseRefreshModel) {
        AppLogger.d("NobexPlayerRepository: Update current playlist [${getCurrentPlaylist()?.javaClass?.simpleName}] with a new data")
        // Each playlist class accepts only certain models: AlbumPlaylistState takes only
        // ShowModel, while the show and artist states take ShowModel or PlayingSongModel.
        // Unsupported data returns before the current item is re-emitted.
        when (val field = getCurrentPlaylist()) {
            is AlbumPlaylistState -> {
                val parsed = data as? ShowModel ?: return
                field.show = parsed
            }

            is ShowPlaylistState -> {
                when (data) {
                    is ShowModel -> field.show = data
                    is PlayingSongModel -> field.song = data
                    else -> return
                }
            }

            is ArtistPlaylistState -> {
                when (data) {
                    is ShowModel -> field.show = data
                    is PlayingSongModel -> field.song = data
                    else -> return
                }
            }

            else ->
                AppLogger.d("NobexPlayerRepository: Update is not supported for ${field?.javaClass?.simpleName} playlist")
        }
        currentPlaylistRef.set(getCurrentPlaylist())
        emitCurrentItem()
    }

    /**
     * Verify that playlist is changed or no
     * Stop current playback if the incoming playlist differs from the current one
     * @param playlist incoming playlist
     */
    suspend fun initializePlaylist(playlist: PlaybackState) {
        // Runs before the comparison below; a type change clears currentPlaylistRef, which then
        // makes the incoming playlist count as different.
        setPlaylistType(
            when (playlist) {
                is ShowPlaylistState -> ContentType.LIVE_STREAM
                is ArtistPlaylistState -> ContentType.MAIN_SONG
                is AlbumPlaylistState -> ContentType.MAIN_SHOW
                is SectionPlaylist -> ContentType.SECTION
                is ShowPlaylist -> ContentType.SCHEDULED
                is PostPlaylist -> ContentType.PODCASTS
                else -> ContentType.UNKNOWN
            },
        )
        safePlayerStateAccess { player ->
            AppLogger.d("NobexPlayerRepository: initialize playlist of type -> ${playlist::class.java.simpleName}")
            // Two playlists count as the same only when their classes share a simple name and
            // their current items share a stream URL; a null on both sides also counts as the same
            // URL.
            val isDiff =
                currentPlaylistRef.get()?.javaClass?.simpleName != playlist.javaClass.simpleName ||
                        currentPlaylistRef.get()
                            ?.current()?.streamUrl != playlist.current()?.streamUrl
            val line =
                "NobexPlayerRepository: Incoming playlist is ${if (isDiff) "not" else ""} the same as current"
            Log2.d(line)
            if (isDiff) {
                // Stops the engine when it is playing or in any non-IDLE state, so a paused or
                // ended engine does not keep the old stream loaded.
                if (player.isPlaying() || getPlayerState() != PlayerState.IDLE) {
                    AppLogger.d("NobexPlayerRepository: Playlists are different and player already playing. Stop current playback")
                    player.stop()
                }
                positionJob.get()?.cancel()
                // Either branch stores the incoming playlist, so the reference always ends up
                // pointing at the latest object, even when playback continues uninterrupted.
                currentPlaylistRef.set(playlist)
            } else {
                AppLogger.d("Same item received in playlist. No need to stop playback")
                playlist.release()
                currentPlaylistRef.set(playlist)
            }
        }
        // Runs even when no engine exists and safePlayerStateAccess skipped its block, so
        // collectors may see a current item from the old playlist.
        emitCurrentItem()
    }

    fun setPlaylistType(type: ContentType) {
        Log2.d("NobexPlayerRepository: Set playlist type to $type")
        // A change of content type discards the current playlist; setting the same type again
        // keeps it.
        if (type != playlistType.get()) {
            currentPlaylistRef.set(null)
        }
        playlistType.set(type)
    }

    /**
     * Despite the name, this runs on the main dispatcher, like updatePlayerOnMain; the two differ
     * only in the task class they invoke.
     */
    suspend fun updatePlayerOnIo(async: Boolean = true, playWhenReady: Boolean = true) =
        withContext(dispatcherMain) {
            UpdatePlayerOnIoTask(this@NobexPlayerRepository, playWhenReady, async).invoke()
        }

    suspend fun updatePlayerOnMain(async: Boolean = true, playWhenReady: Boolean = true) =
        withContext(dispatcherMain) {
            UpdatePlayerOnMainTask(this@NobexPlayerRepository, playWhenReady, async).invoke()
        }

    /**
     * Reset currently playing playlist and set it to null
     */
    fun resetPlaylist() {
        Log2.d("NobexPlayerRepository: reset playlist")
        currentPlaylistRef.set(null)
    }

    override fun stopPlayback() {
        getPlayer()?.stop()
    }

    /**
     * Stop player if it is playing and release it
     */
    override fun releasePlayer() {
        // Each getPlayer call may swap engines, so the stop and the release can reach different
        // engines if the Cast state changes in between.
        if (getPlayer()?.isPlaying() == true) getPlayer()?.stop()
        getPlayer()?.release()
    }

    /**
     * This method ensures that all player actions will be handled in safe coroutine
     * to avoid possible conflicts with player state
     * Safe started with player state check
     * Block consists of some operation with player which is expected to be finished without interruption
     * Need to be wrapped into [Mutex.withLock] to avoid concurrency issues
     */
    suspend fun safePlayerStateAccess(block: suspend (PlaybackEngine) -> Unit) = withContext(dispatcherMain) {
        AppLogger.d("NobexPlayerRepository: Try to access player safely")
        // getPlayer runs here on the main dispatcher, so any engine swap happens before the lock
        // is taken; without an engine, the block is skipped silently.
        getPlayer().also { _player ->
            if (_player == null) {
                AppLogger.d("NobexPlayerRepository: Player is not initialized")
                return@withContext
            }
            playerMutex.withLock {
                block(_player)
            }
        }
    }

    suspend fun storePositionPeriodically() {
        val playerState = withContext(dispatcherMain) {
            PlayerStateFetcher(this@NobexPlayerRepository).invoke()
        }
        // Positions are stored only while playing, resumed or ended; paused or buffering playback
        // is skipped.
        if (playerState !in listOf(PlayerState.PLAYING, PlayerState.RESUMED, PlayerState.ENDED)) {
            Log2.d("Can't store position for player state: $playerState")
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Throttles writes to one per 5 seconds; for example, a store at 10000 ms followed by a
        // call at 13000 ms gives 3000 < 5000, so the call returns without storing.
        if (currentTimeMillis - positionStoreTimestamp.get() < 5.seconds.inWholeMilliseconds) return
        positionStoreTimestamp.set(currentTimeMillis)
        storePosition()
    }

    /**
     * Check if player exists and is playing
     */
    override fun isPlaying(): Boolean {
        return getPlayer()?.isPlaying() == true
    }

    /**
     * Return true if player is buffering
     */
    override fun isBuffering(): Boolean {
        return getPlayer()?.getState() == PlayerState.BUFFERING
    }

    suspend fun initAudioSession(scope: CoroutineScope): MediaSessionCompat.Token {
        Log2.d("NobexPlayerRepository: Init media session and return media session token")
        val token = mediaSession.initSession(scope)
        // The token goes to the notification and its media style, so the notification controls
        // drive this session.
        notification.sessionToken = token
        notification.mediaStyle.setMediaSession(token)
        // Re-attaches the listener to whichever engine getPlayer picks now, so events from that
        // engine reach this repository.
        getPlayer()?.setListener(PlayerEventListener2(this))
        return token
    }

    /**
     * Stop current playback and play the next item of the current playlist.
     */
    suspend fun next(fromRemote: Boolean) {
        val playlist = getCurrentPlaylist() ?: return
        AppLogger.d("NobexPlayerRepository: Try to play next item")
        // Without a next item, nothing is stopped and no event is sent.
        if (!playlist.hasNext()) {
            AppLogger.w("NobexPlayerRepository: No items to play Next. Skip it")
            return
        }
        // The engine is stopped and BUFFERING is published before the playlist moves, so the UI
        // shows loading during the switch.
        safePlayerStateAccess { it.stop() }
        onPlayerStateChanged(PlayerState.BUFFERING)
        // When next() returns null, the playlist wraps to its start; if it is still empty, the
        // NEXT event is sent (and silently dropped with no current item) and nothing is loaded.
        val nextItem = playlist.next() ?: run {
            playlist.reset()
            playlist.current()
        } ?: return sendEvent(PlayerAction.NEXT, fromRemote)
        Log2.d("NobexPlayerRepository: Next play item found. Play it")
        emitCurrentItem()
        // Loads the new item with playWhenReady false, after the current item has been emitted, so
        // collectors learn the item before the engine is updated.
        updatePlayerOnMain(playWhenReady = false)
        sendEvent(PlayerAction.NEXT, fromRemote)
    }

    /**
     * Restart current item if it played longer than 15 seconds,
     * otherwise stop current playback and play the previous item of the current playlist.
     */
    suspend fun previous(fromRemote: Boolean) {
        val playlist = getCurrentPlaylist() ?: return
        AppLogger.d("NobexPlayerRepository: Try to play previous item")
        // Only items explicitly marked not live can go back; live items and items with an unknown
        // liveness are refused before any state change.
        if (playlist.current()?.liveContent != false) {
            AppLogger.w("Can't call previous for Live content. Skip it")
            return
        }
        onPlayerStateChanged(PlayerState.BUFFERING)
        val current = withContext(dispatcherMain) { getPlayer()?.getPosition() ?: 0L }
        // Restart rather than step back once more than 15 seconds have played; for example, a
        // position of 20000 ms seeks to 0, while exactly 15000 ms moves to the previous item.
        if (current > 15.seconds.inWholeMilliseconds) {
            Log2.d("Played position is greater than 15 seconds. Reset to 0")
            seekTo(0)
            sendEvent(PlayerAction.PREVIOUS, fromRemote)
            return
        }
        safePlayerStateAccess { it.stop() }

        // When previous() returns null, the playlist resets and its current item is replayed; if
        // that is also null, only the PREVIOUS event is sent.
        val previousItem = playlist.previous() ?: run {
            playlist.reset()
            playlist.current()
        } ?: return sendEvent(PlayerAction.PREVIOUS, fromRemote)
        Log2.d("NobexPlayerRepository: Previous item found. Play it")
        emitCurrentItem()
        updatePlayerOnMain(playWhenReady = false)
        sendEvent(PlayerAction.PREVIOUS, fromRemote)
    }

    /**
     * Update media session and emit current playlist item
     */
    suspend fun emitCurrentItem() {
        // The media session update is launched without waiting, while the flow emission below
        // suspends in this coroutine.
        ioScope.launch {
            MediaSessionUpdate(this@NobexPlayerRepository).invoke()
        }
        // MutableStateFlow drops values equal to the one it holds, so re-emitting an equal item
        // does not notify collectors; with no playlist, null is emitted.
        currentItemFlow.emit(getCurrentPlaylist()?.current())
    }

    /**
     * Move player to exact position
     * @param position desired timestamp for playback
     */
    suspend fun seekTo(position: Long) {
        safePlayerStateAccess { player ->
            player.pause()
            player.setPosition(position)
            player.play()
        }
    }

    /**
     * Notify event listener about player action for the current item
     * @param playerAction action of player to report
     * @param fromRemote flag from what situation it was started
     */
    fun sendEvent(playerAction: PlayerAction, fromRemote: Boolean) {
        // Without a current item, no event is reported.
        val content = getCurrentPlaylist()?.current() ?: return
        val args = PlayerEventArguments.ContentDetail(
            content.streamUrl,
            content.title,
            !content.onDemand,
        )
        eventListener?.onPlayerEvent(
            args,
            playerAction,
            if (fromRemote) PlayerEventArguments.Owner.MANUALLY else PlayerEventArguments.Owner.PROGRAMMATICALLY
        )
    }

    /**
     * Stop player instantly
     */
    override fun stopPlayerNow() {
        getPlayer()?.stop()
    }

    override fun onStateChanged(state: PlayerState) {
    }

    override fun reloadPlayer() {
        getPlayer()?.play()
    }

    override fun onDestroy() {
    }

    /**
     * Notify service about a player action
     */
    suspend fun notifyServiceAction(playerAction: PlayerAction) {
        Log2.d("NobexPlayerRepository: Notify service about <<$playerAction>> player action")
        // actionFlow is a StateFlow, so emitting the same action twice in a row reaches collectors
        // only once.
        actionFlow.emit(playerAction)
    }

    /** The player in use (local or Cast), as [getPlayer] picks it. */
    val player: PlaybackEngine?
        @JvmName("currentPlayer") get() = getPlayer()

    val currentPlaylist: PlaybackState?
        @JvmName("currentPlaylistState") get() = getCurrentPlaylist()

    /** The last state the player reported. */
    val playerState: StateFlow<PlayerState>
        get() = playerStateFlow

    suspend fun onPlayerEvent(event: PlayerEvent) = handlePlayerEvent(event)

    suspend fun storePositionIfNeeded() = storePositionPeriodically()

    /** Reports [playerAction] of the current item to the event listener (analytics). */
    fun dispatchPlayerAction(playerAction: PlayerAction, fromRemote: Boolean) = sendEvent(playerAction, fromRemote)

    fun abandonAudioFocus() = audioFocusHelper.abandon()

    /** Stops playback and gives up audio focus; [notify] reports STOP to the event listener. */
    suspend fun stop(notify: Boolean, forced: Boolean = false) = StopPlaybackCoroutine(this, notify, forced).execute()

    suspend fun play(notifyListeners: Boolean = true, fromRemote: Boolean = true) = PlayCoroutine(this, notifyListeners, fromRemote)()

    suspend fun pauseJob(fromNotification: Boolean) = PauseJob(this, fromNotification).run()

    suspend fun resumeJob(fromNotification: Boolean) = ResumeCoroutine(this, fromNotification)()

    suspend fun stopJob() = stop(notify = true, forced = true)

    suspend fun skipNext(fromRemote: Boolean) = SkipNextCoroutine(this, fromRemote)()

    suspend fun skipPrevious(fromRemote: Boolean) = SkipPreviousCoroutine(this, fromRemote)()

    suspend fun changeProgress(position: Long) = ChangeProgressJob(position, this).run()

    /**
     * The fraction job runs inside safePlayerStateAccess, so it gets the resolved engine under
     * playerMutex and is skipped when there is no engine.
     */
    suspend fun changeProgress(fraction: Float) = safePlayerAccess(DvrProgressChangeJob(fraction, this))

    suspend fun safePlayerAccess(job: DvrProgressChangeJob) = safePlayerStateAccess { job.run(it) }

    fun changeSpeed(speed: PlaybackSpeed) = SpeedChangeJob(speed, this).run()

    /**
     * Carries out a player action of the UI or the media controls; [PlayerActionModel.isManualPress]
     * marks it as the user's.
     */
    suspend fun handlePlayerAction(model: PlayerActionModel) {
        // The manual flag is passed on as async, fromRemote or forced, depending on the action.
        val fromUser = model.isManualPress
        when (model.playerAction) {
            // PLAY and RESTART reload the current item through the main task, and START uses the
            // IO-named task; NEXT and PREVIOUS run in the caller's context, while the other job
            // actions switch to the main dispatcher first.
            PlayerAction.PLAY, PlayerAction.RESTART -> updatePlayerOnMain(async = fromUser)
            PlayerAction.START -> updatePlayerOnIo(async = fromUser)
            PlayerAction.PAUSE -> withContext(dispatcherMain) { pauseJob(fromUser) }
            PlayerAction.RESUME -> withContext(dispatcherMain) { resumeJob(fromUser) }
            PlayerAction.STOP -> withContext(dispatcherMain) { stop(notify = true, forced = fromUser) }
            PlayerAction.NEXT -> next(fromUser)
            PlayerAction.PREVIOUS -> previous(fromUser)
            PlayerAction.SKIP_NEXT -> withContext(dispatcherMain) { skipNext(fromUser) }
            PlayerAction.SKIP_PREVIOUS -> withContext(dispatcherMain) { skipPrevious(fromUser) }
            else -> Log2.d("NobexPlayerRepository: No handling for player action ${model.playerAction}")
        }
    }

    /** The user started moving the seek bar: position updates stop until playback goes on. */
    fun startSeeking() = cancelPositionJob()

    /** Publishes the player's current state. */
    suspend fun refreshState() = playerStateFlow.emit(withContext(dispatcherMain) { getPlayerState() })
}

/** The player repository under the name its jobs and view models use. */
typealias PlayerRepository = NobexPlayerRepository
