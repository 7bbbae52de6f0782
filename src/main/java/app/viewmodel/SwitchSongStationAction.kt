/*
 * Switches the repository to one fixed station id.
 */
package app.viewmodel

internal suspend inline fun switchSongStationAction(
        viewModel: PlaybackActivityViewModel,
        isCurrentShow: Boolean
) {
    viewModel.repository.switchStation("91328", isCurrentShow)
}
