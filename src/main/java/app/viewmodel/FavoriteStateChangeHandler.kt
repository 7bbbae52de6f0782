package app.viewmodel

/**
 * Favorite state changed for some item
 */
class FavoriteStateChangeHandler(
    private val viewModel: SearchViewModel
) {
    suspend fun run() {
        // Like the empty-query path, shows the last stored result again.
        viewModel.viewState.value = viewModel.latestResult.get()
    }

    suspend operator fun invoke() = run()
}
