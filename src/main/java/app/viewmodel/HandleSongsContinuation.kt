package app.viewmodel

import app.model.PodcastItem.PlaylistItem
import kotlinx.coroutines.CoroutineScope

/**
 * Kotlin coroutine for handling a list of songs.
 */
class HandleSongsContinuation(private val viewModel: SchedulePageViewModel, private val songs: List<PlaylistItem>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableItems.value = songs
    }

}
