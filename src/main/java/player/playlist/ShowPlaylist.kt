/*
 * Steps through a fixed list of shows with one cursor and maps each to a PlayedModel with its
 * showId, or "1" when the show has none. previous and next move index only when a show sits at the
 * new position, and return null past either end; reset goes back to the first show, and release
 * does nothing.
 */
package player.playlist

import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import app.presentation.PlayedModelMapper
import playback.PlaybackState

class ShowPlaylist(private val items: List<ShowModel.Show>):PlaybackState {
    var index = 0
    override fun previous(): PlayedModel? {
        val i = index - 1
        if(i < 0)return null
        val show = items.getOrNull(i)
        if(show != null)index = i
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    override fun next(): PlayedModel? {
        val i = index + 1
        // At the last show this returns null without moving index.
        if(i > items.lastIndex)return null
        val show = items.getOrNull(i)
        if(show != null)index = i
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    override fun current(): PlayedModel? {
        val show = items.getOrNull(index)
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    override fun hasNext(): Boolean = items.getOrNull(index + 1)!= null

    override fun reset() {
        index = 0
    }

    override fun release() {
    }

    /** The shows of the playlist, in order. */
    val shows: List<ShowModel.Show>
        get() = items
}
