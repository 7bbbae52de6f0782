package app.viewmodel

/**
 * Determines the type of the current station (song vs show)
 * and requests the matching content
 */
class ScheduleContentRequester(
    private val viewModel: SchedulePageViewModel
) {
    /**
     * Requests appropriate content type based on station type
     */
    suspend fun requestContent() {
        // Exactly one invalidation runs, chosen by the station type at call time.
        if (viewModel.repository.isShowStation()) {
            viewModel.invalidateShowStationContent()
        } else {
            viewModel.invalidateSongStationContent()
        }
    }
}
