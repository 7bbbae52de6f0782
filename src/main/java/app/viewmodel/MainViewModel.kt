package app.viewmodel

import androidx.lifecycle.MutableLiveData
import player.DrawerState
import app.main.MainStatus
import app.repository.ContentRepository
import app.repository.PlayerRepository
import app.state.LocalSettings
import app.state.PlaybackStarter
import app.state.SingleLiveEvent
import app.state.StringListHolder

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
}
