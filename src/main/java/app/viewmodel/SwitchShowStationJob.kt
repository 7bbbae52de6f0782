package app.viewmodel

/**
 * Body of [HomeViewModel] switchShowStation: switches the repository to the show station.
 */
suspend fun switchShowStationJob(viewModel: HomeViewModel) {
    // Fixed id; the song station switch passes a different fixed id.
    viewModel.repository.switchStation("91324")
}
