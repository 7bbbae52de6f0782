/*
 * Turns a broadcaster response into the flat list of rows that the broadcaster screen's adapter
 * shows. onResult handles only GET_BROADCASTER results and logs any other request type. It stores
 * the model in broadcasterDetails first, then calls handleBroadcasterModel. That method reads
 * recent episodes back from broadcasterDetails, so the stored model must be set before it runs.
 * The finished list is posted to adapterModels on the main dispatcher. Refresh, search, open,
 * favorite and placeholder actions pass to helpers that receive this view model or the given post.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.viewstate.BroadcasterViewState
import app.logging.AppLogger
import app.domain.ApiEndpoint as RequestType
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterAdapterModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterDetailsModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import player.playlist.PostPlaylist
import ui.broadcaster.BroadcasterItemState
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.withContext
import com.bralevio.v3.rc.pojomodel.collection.PostModel

class BroadcasterDetailsViewModel(
    repository: NobexRepository,
    val playerRepository: NobexPlayerRepository
) : BaseViewModel(repository) {

    /**
     * Both references stay empty until the first GET_BROADCASTER result arrives.
     */
    val recentEpisodes: AtomicReference<PostPlaylist> = AtomicReference()
    val broadcasterDetails: AtomicReference<BroadcasterDetailsModel> = AtomicReference()

    /**
     * Receives each rebuilt row list from handleBroadcasterModel.
     */
    val adapterModels: MutableLiveData<BroadcasterAdapterModel> = MutableLiveData()
    val uiState: MutableLiveData<BroadcasterViewState> = MutableLiveData()

    override suspend fun onResult(requestResult: NobexRequestResult) {
        when(requestResult.requestType) {
            RequestType.GET_BROADCASTER -> {
                (requestResult.responseModel as? BroadcasterDetailsModel)?.let {
                    broadcasterDetails.set(it)
                    handleBroadcasterModel(it)
                }
            }
            else -> AppLogger.log("Request of type ${requestResult.requestType} is not supported for broadcasters")
        }
    }

    suspend fun handleBroadcasterModel(broadcasterModel: BroadcasterDetailsModel) {
        val list: MutableList<BroadcasterItemState> = mutableListOf()
        // Favorite state is looked up for the repository's current tile and becomes false when
        // there is no current tile.
        broadcasterModel.isFavorite = repository.getCurrentTile()?.let { tile ->
            repository.isFavorite(tile)
        } ?: false
        list += BroadcasterItemState.BroadcasterHeader(broadcasterModel, repository.authUtil.isAuthorised(), false)
        // Recent episodes come from the stored broadcasterDetails, not from the parameter, so that
        // reference must already be set.
        recentEpisodes.set(PostPlaylist(broadcasterDetails.get().broadcaster.recentEpisodes))
        // The rows are one header, then each section's title followed by its items, so sections
        // with 3 and 1 items give 1 + 2 + 3 + 1 = 7 rows.
        broadcasterModel.sections.forEach { section ->
            list += BroadcasterItemState.SectionTitle(section.title, false)
            section.relatedItems.forEach { item ->
                list += BroadcasterItemState.BroadcasterItem(item, false)
            }
        }
        val model = BroadcasterAdapterModel(list)
        // LiveData.setValue must run on the main thread, which is why this call switches to the
        // main dispatcher.
        withContext(mainDispatcher) { adapterModels.setValue(model) }
    }

    /** The broadcaster as last received, unfiltered. */
    val atomicResponse: AtomicReference<BroadcasterDetailsModel>
        get() = broadcasterDetails

    /**
     * Passes this view model to the two-argument shimmeringContent along with the given model.
     */
    suspend fun shimmeringContent(value: BroadcasterAdapterModel) = shimmeringContent(this, value)

    /** Shows placeholders, then requests the broadcaster of the repository's cache. */
    suspend fun refreshContent() = requestContent()

    /** Shows the episodes whose title or subtitle contains [query]; an empty query shows them all. */
    suspend fun searchCollections(query: String) = SearchQueryJob(this, query).execute()

    /** Plays the episodes from [post] on. */
    suspend fun openPost(post: PostModel) = postHandlingCoroutine(post)

    /**
     * Passes this view model to favoriteClick.
     */
    suspend fun addToFavorites() = favoriteClick(this)
}
