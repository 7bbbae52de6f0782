package app.viewmodel

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import player.PlayerState

/**
 * Flow collector for the player state, used by [PlaybackServiceViewModel.observePlayItemState]
 * as its onPlayItemStateChanged handler. Launches the playback request for every state and,
 * for the ENDED state, moves on in the current playlist.
 */
class PlayItemStateCollector(
    private val viewModel: PlaybackServiceViewModel,
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        // Not awaited; the playlist step below does not wait for this request.
        // Started undispatched, so each state picks its endpoint (onEnd, then onPlay) in the order the states came.
        viewModel.launch(start = CoroutineStart.UNDISPATCHED) {
            viewModel.sendPlaybackRequestCoroutine(value)
        }
        if(value == PlayerState.ENDED) {
            // No current playlist: stop here. At the last item, update the player instead of
            // advancing.
            val playlist = viewModel.playerRepository.getCurrentPlaylist() ?: return
            if(!playlist.hasNext()) {
                viewModel.playerRepository.updatePlayerOnIo(false)
            } else {
                viewModel.playerRepository.next(false)
            }
        }
    }
}
