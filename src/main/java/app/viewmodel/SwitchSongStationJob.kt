package app.viewmodel

/**
 * Body of [HomeViewModel] switchSongStation: switches the repository to the song station.
 */
suspend fun switchSongStationJob(viewModel: HomeViewModel) {
    // Fixed id; the show station switch passes a different fixed id.
    viewModel.repository.switchStation("91328")
}
