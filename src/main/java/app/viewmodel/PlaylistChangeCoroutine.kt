/*
 * Forwards a changed playlist to the activity by posting a Loaded event that carries the played
 * model.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import app.logging.AppLogger as DebugLogger
import playback.PlaybackEvent

fun PlaybackActivityViewModel.playlistChangeCoroutine(playedModel: PlayedModel)  {
    DebugLogger.d("$tag: Playlist changed. Update player with new content")
    mutableEvents.setValue(PlaybackEvent.Loaded(playedModel))
}
