/*
 * Sets the playlist type to main show for one stored station id and to main song for every other
 * id, then requests the current show content.
 */
package app.viewmodel

import player.ContentType

internal suspend fun PlaybackServiceViewModel.switchToMainStationCoroutine() {
    if (repository.storageUtil.currentStationId() == "91324") {
        playerRepository.setPlaylistType(ContentType.MAIN_SHOW)
    } else {
        playerRepository.setPlaylistType(ContentType.MAIN_SONG)
    }
    repository.getCurrentShowContent(tag)
}
