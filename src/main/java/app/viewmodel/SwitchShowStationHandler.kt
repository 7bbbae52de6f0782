/*
 * Switches the repository to station 91324, passing the given isShow flag through unchanged.
 */
package app.viewmodel

class SwitchShowStationHandler(
    private val viewModel: PlaybackActivityViewModel,
    private val isShow: Boolean
) {
    suspend fun run() {
        viewModel.repository.switchStation("91324", isShow)
    }
}
