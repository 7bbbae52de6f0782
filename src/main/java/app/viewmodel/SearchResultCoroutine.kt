/*
 * Publishes the search view model's current searchItems value as its view state.
 */
package app.viewmodel

class SearchResultCoroutine(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.viewState.setValue(viewModel.searchItems.get())
    }
}
