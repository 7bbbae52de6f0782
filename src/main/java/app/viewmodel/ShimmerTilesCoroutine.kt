/*
 * When invoked, sets the podcast view model's view state to Loaded, holding the collection result
 * this object was built with.
 */
package app.viewmodel

import app.viewmodel.PodcastViewState as PodcastState
import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionResult

internal class ShimmerTilesCoroutine(
    private val viewModel: PodcastViewModel,
    private val result: PodcastCollectionResult
) {
    suspend operator fun invoke() {
        viewModel.mutableViewState.value = PodcastState.Loaded(result)
    }
}
