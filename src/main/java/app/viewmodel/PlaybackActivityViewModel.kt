package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.request.RequestType
import app.scope.ScopeProvider
import app.state.AlbumPlaylistState
import app.state.ArtistPlaylistState
import app.state.LocalSettings
import playback.PlaybackEvent
import app.state.PlaybackStarter
import app.state.PlayerUiState
import app.state.ShowPlaylistState
import app.state.SingleLiveEvent
import app.logging.AppLogger as DebugLogger
import app.logging.AppLogger as Log2
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success
import player.PlayerAction
import player.PlaylistType
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackActivityViewModel(
    repository: NobexRepository,
    val playerRepository: NobexPlayerRepository,
    val storageUtils: LocalSettings,
    val serviceUtil: PlaybackStarter
) : BaseViewModel(repository) {
    /**
     * An atomic reference, because it is read by pauseOrStopPlayer, which runs in coroutines.
     */
    val isEnhancedPlayerVisible = AtomicReference(false)
    private val mutableEvents = MutableLiveData<PlaybackEvent>()
    val events: MutableLiveData<PlaybackEvent> = mutableEvents
    suspend fun handleShowModel(show: ShowModel) {
        val playlist = this.playerRepository.getCurrentPlaylist()
        when (this.playerRepository.playlistTypeAtomic.get()) {
            // The playlist kind comes from playlistTypeAtomic, not from the current playlist's
            // class. A playlist of a different class is replaced with a fresh one built from the
            // show, and one of the matching class is updated in place.
            PlaylistType.Show -> if (playlist !is ShowPlaylistState) {
                this.playerRepository.initializePlaylist(ShowPlaylistState(show))
            } else {
                this.playerRepository.updatePlaylist(show)
            }
            PlaylistType.Artist -> if (playlist !is ArtistPlaylistState) {
                this.playerRepository.initializePlaylist(ArtistPlaylistState(show))
            } else {
                this.playerRepository.updatePlaylist(show)
            }
            PlaylistType.Album ->if (playlist !is AlbumPlaylistState) {
                this.playerRepository.initializePlaylist(AlbumPlaylistState(show))
            } else {
                this.playerRepository.updatePlaylist(show)
            }
            else -> {
                Log2.log(message = "Unsupported playlist type. Skip it")
            }
        }
        // The flag is cleared before PLAY is dispatched, so one set of autoPlay starts playback
        // only once.
        if (repository.autoPlay) {
            repository.autoPlay = false
            dispatchPlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
        }
    }

    private suspend fun pauseOrStopPlayer() {
        // Only seekable content can be paused, and only while the enhanced player is visible.
        // Otherwise, and when there is no playlist or played model (null), playback is stopped.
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
        // After the pause or stop, live stream continuation is started in the view model's scope.
        this.launch { LiveStreamContentContinuation(this@PlaybackActivityViewModel) }
    }

    override suspend fun onResult(result: NobexRequestResult) {
        // Only Success results are handled. Any other result is ignored here.
        when (result) {
            is Success -> {
                val requestType = result.requestType
                val model = result.responseModel
                when (requestType) {
                    RequestType.StationAvailable,
                    RequestType.RetrieveScheduleForSpecifiedDateRange,
                    RequestType.SchedulePreviousNext -> {
                        if (model is ShowModel) {
                            handleShowModel(model)
                        }
                    }
                    RequestType.SchedulePlayingSong -> {
                        // A playing-song result is applied only to an artist playlist. With any
                        // other playlist, or a model of another type, it is dropped.
                        val playlist = playerRepository.getCurrentPlaylist() as? ArtistPlaylistState ?: return
                        val song = model as? PlayingSongModel ?: return
                        playlist.currentSong = song
                        playerRepository.emitCurrentItem()
                    }
                    RequestType.PlayingSpecifiedSong -> {
                        // A specified-song result is applied only to a show playlist.
                        val playlist = playerRepository.getCurrentPlaylist() as? ShowPlaylistState ?: return
                        val song = model as? PlayingSongModel ?: return
                        playlist.currentSong = song
                        playerRepository.emitCurrentItem()
                    }
                    else -> Log2.log(message = "Playback Activity received model of type: $requestType. Skip it")
                }
            }
        }
    }

    private val mutableState = SingleLiveEvent<PlayerUiState>(PlayerUiState.Initial)
    val state: SingleLiveEvent<PlayerUiState> = mutableState

    suspend fun handlePlayerAction(playerActionModel: PlayerActionModel) {
        // The playback service is started on the main thread before the action is forwarded to the
        // repository. Only RESTART, PLAY and RESUME start it, and other actions are only
        // forwarded.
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

    /**
     * Each observer is launched once, when the view model is created.
     */
    init {
        val currentModelContinuationJob: AtomicReference<Job?> = AtomicReference(null)
        launch { RemotePlayerActionObserver(this@PlaybackActivityViewModel) }
        launch { ObservePlaylistChangesJob(this@PlaybackActivityViewModel) }
        launch { ObservePlayerStateJob(this@PlaybackActivityViewModel) }
        launch { ObservePlayedPosition(this@PlaybackActivityViewModel) }
        launch { LikeStatusObserver(this@PlaybackActivityViewModel) }
        // Cancel any previous station-state job before starting a new one
        currentModelContinuationJob.get()?.cancel()
        currentModelContinuationJob.set(ScopeProvider.scopeOf(this).launch { ObserveStationStateJob(this@PlaybackActivityViewModel) })
    }
}
