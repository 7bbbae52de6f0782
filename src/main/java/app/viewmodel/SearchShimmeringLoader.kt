/*
 * When invoked, copies the view model's pending search items into its view state.
 */
package app.viewmodel

internal class SearchShimmeringLoader(
    val viewModel: SearchViewModel,
)

internal suspend operator fun SearchShimmeringLoader.invoke() {
    viewModel.viewState.value = viewModel.pendingSearchItems.get()
}
