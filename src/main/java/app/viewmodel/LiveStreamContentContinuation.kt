/*
 * Switches playback to the live stream unless the enhanced player is visible or the player is
 * playing, which is checked on the main dispatcher. It stops any active station's cache refresher
 * and clears that id, then sets the playlist type from the selected station and requests the
 * current show content.
 */
package app.viewmodel

import android.util.Log
import app.logging.AppLogger as Log2
import kotlinx.coroutines.withContext
import player.ContentType
import app.state.getSelectedStation

suspend fun LiveStreamContentContinuation(viewModel: PlaybackActivityViewModel): Unit {
        val enhancedPlaying = withContext(viewModel.mainDispatcher) {
                viewModel.isEnhancedPlayerVisible.get() || viewModel.playerRepository.getPlayer()?.isPlaying() == true
            }
        if (enhancedPlaying) return
        val repository = viewModel.repository
        // Стоп рефреша радио-станции.
        if (!repository.storageUtil.activeStationId.isBlank()) {
            Log.d("NOBEX_V3", "${viewModel.TAG}:handleLiveStreamContent: ", null)
            val station = repository.storageUtil.activeStationId
            Log2.log("", ':', "Stop live refresher for station: $station", "NOBEX_V3", null)
            repository.localCacheRefresher.stopLocalCache(station)
            // With the id blank, a later call skips the stop step.
            repository.storageUtil.activeStationId = ""
        }
        // Only this station id selects the show type; any other value, blank included, selects the
        // song type.
        val currentType = if (repository.storageUtil.getSelectedStation() == "91324") {
                ContentType.MAIN_SHOW
            } else {
                ContentType.MAIN_SONG
            }
        viewModel.playerRepository.setPlaylistType(currentType)
        repository.getCurrentShowContent(viewModel.TAG)
}
