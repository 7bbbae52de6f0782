package app.viewmodel

import app.domain.ApiEndpoint
import kotlinx.coroutines.CoroutineScope

/**
 * Kotlin coroutine for reloading the podcast content of the collection details.
 */
class UpdateViewStateContinuation(private val viewModel: CollectionDetailsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.fetch(ApiEndpoint.PODCAST, true)
    }

}
