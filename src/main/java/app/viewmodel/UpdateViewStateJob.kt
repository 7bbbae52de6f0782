/*
 * Builds the default podcast sections and their item sizes, invalidates the view item state, then
 * starts collecting favorite state.
 */
package app.viewmodel

import android.content.Context
import kotlinx.coroutines.launch

internal suspend fun updateViewStateJob(viewModel: PodcastViewModel, context: Context) {
    buildDefaultSections(viewModel, context)
    loadSectionItemSizes(viewModel, context)
    viewModel.invalidateViewItemState()
    viewModel.launch { podcastFavoriteStateCollector(viewModel) }
}
