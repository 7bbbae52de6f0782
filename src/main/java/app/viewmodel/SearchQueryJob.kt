/*
 * Filters the cached broadcaster response by a query and passes the result to the view model. An
 * empty query restores the stored response. Otherwise a new model holds a copy of the broadcaster,
 * keeping only recent episodes whose title or subtitle contains the query.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterDetailsModel
import com.bralevio.v3.rc.pojomodel.collection.PostModel
import java.util.function.Predicate

/**
 * Filters the collection based on query.
 *
 * @param query Query to filter
 */
class SearchQueryJob(private val viewModel: BroadcasterDetailsViewModel, private val query: String) {

    suspend fun execute() {
        if (query.isEmpty()) {
            val original = viewModel.atomicResponse.get()
            viewModel.handleBroadcasterModel(original)
        } else {
            val original = viewModel.atomicResponse.get()
            val newData = BroadcasterDetailsModel()
            val filter: Predicate<PostModel> = Predicate {
                // The match is a case-sensitive substring test.
                it.title.contains(query) || it.subtitle.contains(query)
            }

            newData.broadcaster = original.broadcaster.copy(recentEpisodes = original.broadcaster.recentEpisodes.filter {
                filter.test(it)
            }.toMutableList())

            newData.setupSections()
            viewModel.handleBroadcasterModel(newData)
        }
    }
}
