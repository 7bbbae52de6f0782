/*
 * Puts the latest stored search result back into the view state; invoke does the same as run.
 */
package app.viewmodel

class SearchEmptyQueryHandler(
    private val viewModel: SearchViewModel
) {
    suspend fun run() {
        viewModel.viewState.value = viewModel.latestResult.get()
    }

    suspend operator fun invoke() = run()
}
