package app.viewmodel

/**
 * Prefills list with dummy contents
 */
class RequestShimmerTilesContinuation(
    private val owner: PodcastViewModel
) {
    suspend fun run() {
        // Runs requestShimmerTiles as a suspend step with a null argument.
        owner.requestShimmerTiles(null)
    }
}
