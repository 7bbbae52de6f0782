package app.viewmodel

/**
 * Helper class for fetching and loading home tiles
 */
class SplashHomeTilesLoader(private val viewModel: SplashViewModel) {

    /**
     * Loads home tiles
     * This method fetches the list of tiles to be displayed on the home page
     */
    suspend fun loadHomeTiles() = viewModel.repository.fetchHomeTiles(viewModel.tag, true)
}
