package app.viewmodel

import app.model.PodcastItem
import app.logging.AppLogger

import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import player.DrawerState
import player.PlayerAction

/**
 * Handles selection of a show.
 * Finds the show in the current schedule data and initializes a playlist for playback.
 */
class ShowSelectionHandler(
    private val viewModel: SchedulePageViewModel,
    private val selectedShow: PodcastItem.PodcastSectionItem
) {
    suspend fun handleShowSelected() {
        // Ensure current schedule is loaded
        val currentSchedule = viewModel.currentShows.get() ?: return

        // Find the selected show index in current list by showId
        val selectedIndex = currentSchedule.shows.indexOfFirst { it.showId == selectedShow.showId }
        // No show with this showId, so the playlist, drawer and player stay untouched.
        if (selectedIndex < 0) {
            AppLogger.log(
                "${viewModel.tag}: Could not recognize selected item position. Skip handling"
            )
            return
        }

        // Save selected index to playlist
        currentSchedule.index = selectedIndex.coerceIn(0, currentSchedule.shows.lastIndex)

        // Initialize player source only if playlist is different
        if (viewModel.playerRepository.currentPlaylist != currentSchedule) {
            // The playlist is compared by equality. An equal playlist keeps the current player
            // source, and only its index changes.
            viewModel.playerRepository.initializePlaylist(currentSchedule)
        }

        // Open player UI with selected item and start playback
        viewModel.setDrawerState(DrawerState.OPEN)
        // Playback starts after the drawer opens and uses the index saved above to pick the show.
        viewModel.handlePlayerAction(
            PlayerActionModel(PlayerAction.PLAY, true)
        )
    }
}
