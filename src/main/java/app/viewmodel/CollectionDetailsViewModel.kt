/*
 * Turns a podcast collection response into this screen's tile state and plays its posts. onResult
 * builds a PostPlaylist into playlistRef and the full state into currentTileState, then publishes
 * on the main dispatcher and may start a post that a stored deep link names. searchCollection
 * publishes filtered copies while currentTileState keeps every post. The deep link path and
 * updateCurrentPlayingItem both read playlistRef, so they do nothing before a result arrives.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.domain.ApiEndpoint
import app.model.TileType
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.pojomodel.view.PostModelWrapper
import com.bralevio.v3.rc.pojomodel.view.TileModelWrapper
import com.bralevio.v3.rc.pojomodel.view.TileViewState
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.DrawerState
import player.PlayerAction
import player.playlist.PostPlaylist
import java.util.concurrent.atomic.AtomicReference
import com.bralevio.v3.rc.pojomodel.collection.PostModel

class CollectionDetailsViewModel(
    repository: NobexRepository,
    val playerRepository: NobexPlayerRepository
) : BaseViewModel(repository) {

    /**
     * Playlist from the latest podcast result, read by later coroutines; null until the first
     * result.
     */
    private val playlistRef = AtomicReference<PostPlaylist>()
    private val mutableTileState = MutableLiveData<TileViewState>(TileViewState())
    val tileState: MutableLiveData<TileViewState> = mutableTileState

    /**
     * Unfiltered state; every search filters from here, so a narrower query never has to undo an
     * earlier one.
     */
    var currentTileState: TileViewState = TileViewState()
        private set

    override fun onCleared() {
        super.onCleared()
        playerRepository.resetPlaylist()
    }

    override suspend fun onResult(result: NobexRequestResult) {
        if (result !is Success) return
        if (result.requestType != ApiEndpoint.PODCAST) return

        val tile = repository.getCurrentTile()
        val podcastCollection =
            result.responseModel as? PodcastCollectionModel
        // A SEE_MORE tile neither lends its cover to the posts nor heads the screen, which gets a
        // null tile instead.
        if (podcastCollection != null && tile?.item?.tileType != TileType.SEE_MORE) {
            tile?.item?.coverUrl?.let {
                podcastCollection.update(it)
            }
        }
        // A missing or differently typed model gives an empty playlist and collection, not an
        // early return.
        val limit = podcastCollection?.items ?: emptyList()
        val playlist = PostPlaylist(limit)
        playlistRef.set(playlist)
        val tileWrapper = TileModelWrapper(
            if (tile?.item?.tileType == TileType.SEE_MORE) null else tile,
            repository.authUtil.isAuthorised()
        )
        val collection = limit.map { PostModelWrapper(it) }
        currentTileState = TileViewState(tileWrapper, collection)
        withContext(mainDispatcher) {

            publishState(currentTileState)
            delay(200)

            // Select the post a pending deep link points at, if any.
            val state = currentTileState
            val deepLink = repository.storageUtil.deepLinkModel
            if (deepLink != null) {
                // A post matches when its show's stream url or its own click url equals the link's
                // click url, and only the first match is used; with stream urls a, b, c and a link
                // to b, the second post is chosen.
                val filter = state.collection.filter {
                    (it as PostModelWrapper).model.show?.streamUrl == deepLink.clickurl
                            || it.model.clickUrl == deepLink.clickurl
                }
                if (filter.isNotEmpty()) {
                    val selectedPost = (filter.first() as PostModelWrapper).model

                    this@CollectionDetailsViewModel.launch {
                        val lp = playlistRef.get() ?: return@launch
                        // The index is looked up in the playlist itself, again by stream url,
                        // giving 1 for b above.
                        val index = lp.posts.indexOfFirst {
                            it.show?.streamUrl == selectedPost.show?.streamUrl
                        }
                        if (index < 0) return@launch
                        lp.index = index.coerceIn(0..lp.posts.lastIndex)
                        // Re-initialized only when the player holds another playlist; otherwise
                        // the new index is all that changes before play.
                        if (playerRepository.getCurrentPlaylist() != lp) {
                            Log.d("NOBEX_V3", "$TAG:onItemSelected: Initialize playlist", null)
                            playerRepository.initializePlaylist(lp)
                        }
                        setPlayerState(DrawerState.OPEN)
                        handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
                    }
                    // Cleared as soon as playback is launched, so the link is acted on once; a
                    // link matching no post stays stored.
                    repository.storageUtil.deepLinkModel = null
                }
            }
        }
    }

    fun publishState(state: TileViewState) {
        // Equal states are not re-sent to observers.
        if (mutableTileState.value != state) {
            mutableTileState.value = state
        }
    }

    /** Loads the posts of the current tile's collection; they come back through [onResult]. */
    fun fetchModuleTiles() = launch { UpdateViewStateContinuation(this@CollectionDetailsViewModel)(this) }

    /** Shows the posts whose title or subtitle contains [query]; an empty query shows them all again. */
    fun searchCollection(query: String) {
        val state = currentTileState
        // Matching is case-sensitive: "ab" keeps a post titled "Lab" but not "ABC".
        val posts = if (query.isEmpty()) state.collection else state.collection.filter {
            it.model.title.contains(query) || it.model.subtitle.contains(query)
        }
        publishState(state.copy(collection = posts))
    }

    /** Keeps or drops the current tile as a favourite; the header's heart is drawn again from its new state. */
    fun addToFavorites() = launch {
        favoriteClick()
        repository.getCurrentTile()?.let { it.item?.isFavorite = repository.isFavorite(it) }
        // Set directly rather than through publishState, which would skip an equal state after the
        // in-place isFavorite change.
        withContext(mainDispatcher) { tileState.value = currentTileState }
    }

    /** Plays the collection's posts from [post] on. */
    fun updateCurrentPlayingItem(post: PostModel) = launch {
        val playlist = playlistRef.get() ?: return@launch
        // The first post with the same stream url wins, including the first post without a show
        // when post has none.
        val index = playlist.posts.indexOfFirst { it.show?.streamUrl == post.show?.streamUrl }
        if (index < 0) return@launch
        playlist.index = index
        if (playerRepository.getCurrentPlaylist() != playlist) playerRepository.initializePlaylist(playlist)
        setPlayerState(DrawerState.OPEN)
        handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
    }
}
