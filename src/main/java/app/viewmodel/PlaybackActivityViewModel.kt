/*
 * Drives the player screen by turning repository results into playlist state, forwarding player
 * actions to the playback service and the player repository, and exposing events and one-shot
 * state to the screen. A show result builds or refreshes the playlist state that matches the
 * repository's current playlist type. A song result updates the current song of that playlist
 * state. The init block starts the observers, and each screen control launches a coroutine that
 * passes this view model to the helper holding its body. handlePlayerAction starts the service on
 * the main dispatcher before the repository receives the action.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.domain.ApiEndpoint as RequestType
import androidx.lifecycle.viewModelScope
import livestream.AlbumPlaylistState
import livestream.ArtistPlaylistState
import app.state.LocalSettings
import playback.PlaybackEvent
import app.state.PlaybackStarter
import app.viewstate.PlaybackActivityActionState
import livestream.ShowPlaylistState
import app.state.SingleLiveEvent
import app.logging.AppLogger as DebugLogger
import app.logging.AppLogger as Log2
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success
import player.PlayerAction
import player.ContentType as PlaylistType
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import player.PlaybackSpeed
import player.PlayerState

open class PlaybackActivityViewModel(
    repository: NobexRepository,
    val playerRepository: NobexPlayerRepository,
    val storageUtils: LocalSettings,
    val serviceUtil: PlaybackStarter
) : BaseViewModel(repository) {
    /**
     * Read by pauseOrStopPlayer to choose pause over stop for seekable content; the
     * AtomicReference lets coroutines share the flag.
     */
    val isEnhancedPlayerVisible = AtomicReference(false)
    val mutableEvents = MutableLiveData<PlaybackEvent>()
    /**
     * Same object as mutableEvents, typed as MutableLiveData, so it is not a read-only view.
     */
    val events: MutableLiveData<PlaybackEvent> = mutableEvents
    /**
     * Picks a playlist state class per playlist type: LIVE_STREAM to ShowPlaylistState, MAIN_SONG
     * to ArtistPlaylistState, MAIN_SHOW to AlbumPlaylistState. A matching current playlist is
     * updated in place; any other is replaced. For example, MAIN_SONG with a ShowPlaylistState
     * current gets a new ArtistPlaylistState(show).
     */
    suspend fun handleShowModel(show: ShowModel) {
        val playlist = this.playerRepository.getCurrentPlaylist()
        when (this.playerRepository.playlistType.get()) {
            PlaylistType.LIVE_STREAM -> if (playlist !is ShowPlaylistState) {
                this.playerRepository.initializePlaylist(ShowPlaylistState(show))
            } else {
                this.playerRepository.updatePlaylist(show)
            }
            PlaylistType.MAIN_SONG -> if (playlist !is ArtistPlaylistState) {
                this.playerRepository.initializePlaylist(ArtistPlaylistState(show))
            } else {
                this.playerRepository.updatePlaylist(show)
            }
            PlaylistType.MAIN_SHOW ->if (playlist !is AlbumPlaylistState) {
                this.playerRepository.initializePlaylist(AlbumPlaylistState(show))
            } else {
                this.playerRepository.updatePlaylist(show)
            }
            else -> {
                Log2.log(message = "Unsupported playlist type. Skip it")
            }
        }
        // Runs after every branch, including the unsupported type. The flag is cleared before
        // playing, so only the first show result after it is set starts playback.
        if (repository.autoPlay) {
            repository.autoPlay = false
            handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
        }
    }

    /**
     * Seekable content pauses only while the enhanced player is visible, otherwise it stops. A
     * missing playlist or played model gives null and is treated like non-seekable, so it stops.
     */
    suspend fun pauseOrStopPlayer() {
        when (playerRepository.getCurrentPlaylist()?.getPlayedModel()?.isSeekable) {
            true -> {
                if (isEnhancedPlayerVisible.get()) {
                    val pause = PlayerActionModel(PlayerAction.PAUSE, true)
                    handlePlayerAction(pause)
                } else {
                    val stop = PlayerActionModel(PlayerAction.STOP, true)
                    handlePlayerAction(stop)
                }
            }
            false, null -> {
                val stop = PlayerActionModel(PlayerAction.STOP, true)
                handlePlayerAction(stop)
            }
        }
        // Launched as a separate coroutine, so this method returns without waiting for it.
        this.launch { LiveStreamContentContinuation(this@PlaybackActivityViewModel) }
    }

    /**
     * Only Success results are handled; every other result is ignored.
     */
    override suspend fun onResult(result: NobexRequestResult) {
        when (result) {
            is Success -> {
                val requestType = result.requestType
                val model = result.responseModel
                when (requestType) {
                    RequestType.SHOW_CURRENT_SHOW,
                    RequestType.SONG_CURRENT_SHOW,
                    RequestType.LIVE_CURRENT_SHOW -> {
                        if (model is ShowModel) {
                            handleShowModel(model)
                        }
                    }
                    // Applies only when the current playlist is an ArtistPlaylistState and the
                    // model is a PlayingSongModel; otherwise it returns without a change.
                    // emitCurrentItem then publishes the updated song.
                    RequestType.PLAYING_SONGS -> {
                        val playlist = playerRepository.getCurrentPlaylist() as? ArtistPlaylistState ?: return
                        val song = model as? PlayingSongModel ?: return
                        playlist.currentSong = song
                        playerRepository.emitCurrentItem()
                    }
                    // Same as PLAYING_SONGS, but for a ShowPlaylistState playlist during a live
                    // stream.
                    RequestType.LIVE_PLAYING_SONGS -> {
                        val playlist = playerRepository.getCurrentPlaylist() as? ShowPlaylistState ?: return
                        val song = model as? PlayingSongModel ?: return
                        playlist.currentSong = song
                        playerRepository.emitCurrentItem()
                    }
                    else -> Log2.log(message = "Playback Activity received model of type: $requestType. Skip it")
                }
            }
            else -> {}
        }
    }

    /**
     * Starts at None; state is the same object as mutableState.
     */
    val mutableState = SingleLiveEvent<PlaybackActivityActionState>(PlaybackActivityActionState.None)
    val state: SingleLiveEvent<PlaybackActivityActionState> = mutableState

    /**
     * RESTART, PLAY and RESUME start the playback service on the main dispatcher; other actions
     * are only logged. The repository receives the action after withContext returns, so the
     * service is started first.
     */
    override suspend fun handlePlayerAction(playerActionModel: PlayerActionModel) {
        withContext(Dispatchers.Main) {
            when (playerActionModel.playerAction) {
                PlayerAction.RESTART,
                PlayerAction.PLAY,
                PlayerAction.RESUME -> {
                    DebugLogger.d(message = "Notify PlayerActivity to start playback service is state Play or Resume")
                    serviceUtil.startPlayback()
                }
                else -> DebugLogger.d(message = "$logTag: Do nothing")
            }
        }
        playerRepository.handlePlayerAction(playerActionModel)
    }

    init {
        val currentModelContinuationJob: AtomicReference<Job?> = AtomicReference(null)
        launch { observeRemotePlayerAction() }
        launch { ObservePlaylistChangesJob(this@PlaybackActivityViewModel).observe() }
        launch { observePlayerStateJob(this@PlaybackActivityViewModel) }
        launch { observePlayedPosition() }
        launch { LikeStatusObserver(this@PlaybackActivityViewModel)() }
        // Cancel any previous station-state job before starting a new one
        currentModelContinuationJob.get()?.cancel()
        // Unlike the other observers, this one runs in viewModelScope, and its Job is kept in the
        // reference.
        currentModelContinuationJob.set(viewModelScope.launch { ObserveStationStateJob(this@PlaybackActivityViewModel).run() })
    }

    // The player screen's controls; each runs the helper that holds its body.

    fun playPauseClick() = launch { playPauseClickCoroutine() }

    fun skipNext() = launch { SkipNextContinuation(this@PlaybackActivityViewModel)(this) }

    fun skipPrevious() = launch { SkipPreviousHandler(this@PlaybackActivityViewModel).skipPrevious() }

    fun handleLikeAction() = launch { handleLikeAction(this@PlaybackActivityViewModel) }

    fun nextAction() = launch { nextAction(this@PlaybackActivityViewModel) }

    fun onPrevious() = launch { OnPreviousCoroutine(this@PlaybackActivityViewModel)() }

    fun shareContent() = launch { ShareContentContinuation(this@PlaybackActivityViewModel)(this) }

    fun switchSongStation(isCurrentShow: Boolean) = launch { switchSongStationAction(this@PlaybackActivityViewModel, isCurrentShow) }

    fun switchShowStation(isShow: Boolean) = launch { SwitchShowStationHandler(this@PlaybackActivityViewModel, isShow).run() }

    /**
     * Takes an absolute position; the Float overload takes a fraction of the DVR window.
     */
    fun changeProgress(position: Long) = launch { ChangeProgressJob(this@PlaybackActivityViewModel, position).execute() }

    /** A seek in a DVR stream, as a fraction of its window. */
    fun changeProgress(position: Float) = launch { changeProgress(this@PlaybackActivityViewModel, position) }

    /**
     * Calls the helper directly instead of launching a coroutine here.
     */
    fun startSeekingProgress() = startSeekingJob(this)

    /**
     * A null speed still launches a coroutine, but that coroutine does nothing.
     */
    fun playbackSpeedChanged(speed: PlaybackSpeed?) = launch { speed?.let { playbackSpeedChangedCoroutine(it) } }

    /** Re-sends the player's state and the Cast visibility to the screen. */
    fun updateStateMachine() = launch(mainDispatcher) { PlaybackStateUpdater(this@PlaybackActivityViewModel).run() }

    /**
     * Passes the event straight to the helper without launching a coroutine.
     */
    fun handlePlayedPosition(event: PlaybackEvent) = observePlayedPositionJob(this, event)

    /**
     * Null items are ignored; only a non-null item reaches the helper.
     */
    fun onPlaylistChanged(item: PlayedModel?) {
        if (item != null) playlistChangeCoroutine(item)
    }

    /**
     * Suspends in the caller's coroutine instead of launching a new one.
     */
    suspend fun playerStateContinuation(playerState: PlayerState) = PlayerStateContinuation(this, playerState)()

    /**
     * notificationOptions.handleNotificationAction: the screen was opened from a playback notification, so
     * the next playing state opens the full player. Kept in LocalSettings.refreshing, which the player-state
     * events carry.
     */
    inner class NotificationOptions {
        // Reads and writes LocalSettings.refreshing with no cached copy, so every
        // NotificationOptions instance sees the same value.
        var handleNotificationAction: Boolean
            get() = storageUtils.refreshing
            set(value) {
                storageUtils.refreshing = value
            }
    }

    inner class PlaybackController {
        val notificationOptions = NotificationOptions()
    }

    /**
     * Created on first access only; its notificationOptions is built once, together with the
     * controller.
     */
    val playbackController by lazy { PlaybackController() }
}
