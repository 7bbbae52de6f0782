package app.viewmodel

import androidx.lifecycle.MutableLiveData
import player.DrawerState
import app.main.MainStatus
import app.repository.NobexRepository as ContentRepository
import app.repository.PlayerRepository
import app.state.LocalSettings
import app.state.PlaybackStarter
import app.state.SingleLiveEvent
import app.state.StringListHolder
import kotlinx.coroutines.launch

class MainViewModel(
        val permissionUtil: StringListHolder,
        repo: ContentRepository,
        playerRepository: PlayerRepository,
        storageUtils: LocalSettings,
        serviceUtil: PlaybackStarter
) : PlaybackActivityViewModel(repo, playerRepository, storageUtils, serviceUtil) {

    // holds the current player state
    val mutablePlayerState: MutableLiveData<DrawerState> = MutableLiveData()

    val playerState: MutableLiveData<DrawerState>
        get() = mutablePlayerState

    // holds info about the current status of the player
    val mutableStatus: SingleLiveEvent<MainStatus> = SingleLiveEvent(MainStatus.Idle)

    val status: SingleLiveEvent<MainStatus>
        get() = mutableStatus

    suspend fun setupPlayerStateCollector() = SetupPlayerStateCollectorContinuation(this)(this)

    suspend fun observeAuth() = authStateObserver(this)

    /**
     * Starts the main screen: reports a push notification that opened the app in the foreground (PUSH_OPEN,
     * [tag] its source), then follows the drawer state, the push settings and the sign-in state.
     */
    fun updateViewState(isForeground: Boolean, tag: String) = launch { updateViewStateCoroutine(isForeground, tag) }
}
