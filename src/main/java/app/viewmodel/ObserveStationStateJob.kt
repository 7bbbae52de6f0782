/*
 * Collects station updates and sets the player's playlist type from the station id. An update is
 * skipped while storage is locked or when the station has not changed.
 */
package app.viewmodel

import android.util.Log
import player.ContentType

class ObserveStationStateJob(private val viewModel: PlaybackActivityViewModel) {

    suspend fun run() {
        viewModel.repository.stateFlowView.collect { station ->
            if (viewModel.playerRepository.storageUtils.isLocked) {
                Log.d("NOBEX_V3", ":Update on station change is locked. Do nothing", null)
                return@collect
            }
            if (!station.changed) {
                Log.d("NOBEX_V3", ":Station with id: ${station.id} was not changed", null)
                return@collect
            }
            // The two fixed ids are checked before the stored live stream id, so a live stream id
            // equal to either of them maps to the show or song type.
            val contentType: ContentType = when (station.id) {
                "91324" -> ContentType.MAIN_SHOW
                "91328" -> ContentType.MAIN_SONG
                viewModel.repository.storageUtil.liveStreamId -> ContentType.LIVE_STREAM
                else -> ContentType.UNKNOWN
            }
            viewModel.playerRepository.setPlaylistType(contentType)
        }
    }

}
