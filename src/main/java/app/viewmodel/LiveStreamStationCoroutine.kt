/*
 * Prepares live-stream playback for the stored station by resetting the playlist, typing it as
 * live, fetching station content and opening the player drawer.
 */
package app.viewmodel

import app.logging.AppLogger

import app.domain.ApiEndpoint
import player.ContentType
import player.DrawerState

internal suspend fun HomeViewModel.requestLiveStreamStation() {
    // An empty station id ends the request before the playlist is touched.
    if (repository.storageUtil.stationId.isEmpty()) {
        AppLogger.log("Livestream tile has not related station id and show. Skip handling it")
        return
    }
    playerRepository.resetPlaylist()
    playerRepository.setPlaylistType(ContentType.LIVE_STREAM)
    repository.autoPlay = true
    repository.getStationContent(
        tag,
        repository.storageUtil.stationId,
        ApiEndpoint.LIVE_CURRENT_SHOW,
        ApiEndpoint.LIVE_PLAYING_SONGS,
        true
    )
    setPlayerState(DrawerState.OPEN)
}
