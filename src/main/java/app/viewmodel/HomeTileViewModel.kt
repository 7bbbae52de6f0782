/*
 * Base for home-screen view models that turns a tile click into playback. A click launches
 * playTile, which finds the tile's section (passed in, or searched in the sections cache). It then
 * builds a section playlist positioned at that tile, or a single-tile playlist when no section is
 * found. The playlist goes to the player repository, and the player drawer opens with a play
 * action. Other listener callbacks and the open detail, search and web methods only log;
 * subclasses supply loading of home, sections and playback.
 */
package app.viewmodel

import listeners.SectionListener
import app.model.TileType
import app.model.HeroType
import podcast.PodcastPlaybackCallback
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.logging.AppLogger as DebugLogger
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch
import player.DrawerState
import player.PlayerAction
import player.playlist.SectionPlaylist
import player.playlist.TileShowPlaylist

abstract class HomeTileViewModel(repository: NobexRepository, val playerRepository: NobexPlayerRepository) :
    BaseViewModel(repository), SectionListener {

    /**
     * Latest home sections, replaced as a whole list and read by playTile when no section is
     * passed. While it is empty, playTile always falls back to a single-tile playlist.
     */
    val sections: AtomicReference<List<HomeViewItem.Section>> = AtomicReference(listOf())

    /**
     * Play a tile item
     */
    suspend fun playTile(model: TileItemModel, smn: SectionModelNew?) {
        var itemToPlay: SectionModelNew? = smn
        if (smn == null) {
            // Takes the first section whose related tiles hold an item equal (==) to the model; if
            // there is none, itemToPlay stays null.
            itemToPlay = sections.get().firstOrNull { s -> s.section.relatedTiles.any { t -> t.item == model } }?.section
        }
        val action = if (itemToPlay != null) {
            val playback = PodcastPlaybackCallback(repository)
            val section = SectionPlaylist(itemToPlay, playback)
            // The seek index is counted in this filtered list, which has no null items, SEE_MORE
            // tiles or showless tiles. For example, tiles [A, SEE_MORE, B] with model B give index
            // 1.
            val list = itemToPlay.relatedTiles.mapNotNull { it.item }
                .filter { it.tileType != TileType.SEE_MORE }
                .filter { it.show != null }
            // If the model is not in the filtered list, indexOfFirst gives -1, and that value is
            // passed to seekTo.
            val seekTo = list.indexOfFirst { it == model }
            section.seekTo(seekTo)
            section
        } else {
            createItemAction(model)
        }

        // The playlist is installed first; then autoPlay is cleared, the drawer is opened and an
        // explicit PLAY action is sent.
        playerRepository.initializePlaylist(action)
        repository.autoPlay = false
        setPlayerState(DrawerState.OPEN)
        handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
    }

    override fun onSeeMoreClick() {
        DebugLogger.d("$tag: Do nothing on See more click")
    }

    override fun onStationChange(viewType: HeroType) {
        DebugLogger.d("$tag: Do nothing on station change")
    }

    override fun onDetailViewClick() {
        DebugLogger.d("$tag: Do nothing on Detail View click")
    }

    override fun onTileClick(tile: TileModel, smn: SectionModelNew?) {
        // Starts playTile in a new coroutine launched from this view model; a tile with a null
        // item is ignored.
        launch { tile.item?.let { playTile(it, smn) } }
    }

    /**
     * Create a TileShow action
     */
    open fun createItemAction(item: TileItemModel): TileShowPlaylist {
        // Single-tile playlist that starts at position 0; playTile uses it when no section holds
        // the item.
        val action = TileShowPlaylist()
        action.setTileItem(item)
        action.seekTo(0)
        return action
    }

    abstract suspend fun loadPlayback(id: String, autoPlay: Boolean)

    abstract suspend fun loadHome()

    abstract suspend fun refreshHome()

    abstract suspend fun loadSection(sectionId: String)

    /** Opens the details of the broadcaster held in the repository's cache. */
    open suspend fun showBroadcasterDetailView() {
        DebugLogger.d("$tag: Do nothing on broadcaster details")
    }

    /** Opens the collection of the current tile. */
    open suspend fun showCollectionDetailView() {
        DebugLogger.d("$tag: Do nothing on collection details")
    }

    /** Searches again for a recent search's [url] (its query). */
    open suspend fun handleRecentSearch(url: String) {
        DebugLogger.d("$tag: Do nothing on recent search")
    }

    /** Opens [url], in the app's web view when [internal]. */
    open suspend fun openWebPage(url: String, internal: Boolean) {
        DebugLogger.d("$tag: Do nothing on web page $url")
    }

    /** Plays the live stream of the station of the tile just selected. */
    suspend fun liveStreamStationRequest() = liveStreamStationRequestCoroutine()
}
