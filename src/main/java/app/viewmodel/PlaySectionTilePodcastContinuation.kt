/*
 * Calls the view model's playSectionTilePodcast with null as its argument.
 */
package app.viewmodel

class PlaySectionTilePodcastContinuation(
    private val viewModel: PodcastViewModel
) {
    suspend fun run() {
        viewModel.playSectionTilePodcast(null)
    }
}
