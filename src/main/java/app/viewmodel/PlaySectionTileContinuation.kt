/*
 * Starts the section tile podcast playback, passing null for both arguments.
 */
package app.viewmodel

suspend fun PlaySectionTileContinuation(viewModel: HomeViewModel): Unit {
        viewModel.playSectionTilePodcast(null, null)
}
