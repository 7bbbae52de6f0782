/*
 * Plays the shows drawn from a section's related tiles, and can swap in a fuller list loaded in
 * the background when the section has a see-more tile. Building shows drops null items, null shows
 * and the SEE_MORE tile, and sets hasSeeMore when it meets one. next and seekTo call
 * preloadSeeMorePodcasts, which launches loader.load on the Default dispatcher and replaces shows
 * whole with any non-empty result. index is left as it is when the list is replaced.
 */
package player.playlist

import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.presentation.PlayedModelMapper
import playback.PlaybackState
import podcast.DefaultPodcastPlaybackCallback
import podcast.PodcastPlaybackCallback
import app.model.TileType

class SectionPlaylist(private val section: SectionModelNew, loader: DefaultPodcastPlaybackCallback):PlaybackState {
    private val loader: PodcastPlaybackCallback = loader
    var index = 0
    private var hasSeeMore = false
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * The filter sets hasSeeMore while this initializer runs, which works only because hasSeeMore
     * is declared and set to false above; declared below, it would reset the flag afterwards.
     */
    @Volatile var shows = section.relatedTiles
        .asSequence()
        .map { it.item }
        .filterNotNull()
        .filter { item->if(item.tileType == TileType.SEE_MORE){hasSeeMore = true;false }else true }
        .map { it.show }
        .filterNotNull()
        .toCollection(arrayListOf<ShowModel.Show>())

    override fun previous(): PlayedModel? {
        val i = index - 1
        if(i < 0)return null
        val show = shows.getOrNull(i)
        if(show != null)index = i
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    override fun next(): PlayedModel? {
        preloadSeeMorePodcasts()
        val i = index + 1
        if(i > shows.lastIndex)return null
        val show = shows.getOrNull(i)
        if(show != null){index = i }
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    override fun current(): PlayedModel? {
        val show = shows.getOrNull(index)
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    // Replaces the shows with the full list once playback nears the end of the section's tiles
    fun preloadSeeMorePodcasts(){
        if(!hasSeeMore) return
        val lastIndex = shows.lastIndex

        // Goes on only when index is on the last or second-last show; with 5 shows (lastIndex 4),
        // index 3 or 4 passes.
        if(lastIndex - 1 != index && lastIndex != index)return
        if(shows.size > section.relatedTiles.size)return

        scope.launch {
            val result = loader.load(section)
            if(result.isEmpty())return@launch
            // Replaced whole, so readers on other threads see the old list or the new one, never
            // an emptied or half-filled one.
            shows = ArrayList(result)
        }
    }

    fun seekTo(index: Int){
        this.index = index.coerceIn(0..shows.lastIndex)
        preloadSeeMorePodcasts()
    }

    /**
     * Stays true at the last show whenever a see-more tile was found, since more shows may still
     * load.
     */
    override fun hasNext(): Boolean = shows.getOrNull(index + 1)!= null || hasSeeMore

    override fun reset() {
        index = 0
    }

    override fun release() {
    }
}
