/*
 * Switches the player to the stored station's live stream: it clears the playlist, marks it as
 * live stream, enables autoplay, requests the current show and playing songs, then opens the
 * drawer.
 */
package app.viewmodel

import app.domain.ApiEndpoint
import app.logging.AppLogger
import player.ContentType
import player.DrawerState

suspend fun HomeTileViewModel.liveStreamStationRequestCoroutine() {
    // Without a station id, nothing is reset or requested.
    if (repository.storageUtil.stationId.isEmpty()) {
        AppLogger.log(
            "Livestream tile has not related station id and show. Skip handling it"
        )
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
