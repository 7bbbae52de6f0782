package app.viewmodel

/**
 * Helper class for fetching and loading client features configuration
 */
class SplashClientFeaturesLoader(private val viewModel: SplashViewModel) {

    /**
     * Loads client features
     * This method fetches client feature configurations from the repository
     */
    suspend fun loadClientFeatures() =
        viewModel.repository.fetchClientFeatures(viewModel.tag, true)
}
