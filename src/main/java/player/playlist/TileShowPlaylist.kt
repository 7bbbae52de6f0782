/*
 * Exposes a playlist refilled from one tile through the same cursor calls as the other playlists.
 * setTileItem empties shows and then adds the tile's show if it has one, but leaves index where it
 * was, so callers reset or seek after it. With the single show it adds, next and previous return
 * null and hasNext is false.
 */
package player.playlist

import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import app.presentation.PlayedModelMapper
import playback.PlaybackState

class TileShowPlaylist: PlaybackState {
    var index = 0
    var shows = arrayListOf<ShowModel.Show>()
    override fun previous(): PlayedModel? {
        val i = index - 1
        if(i < 0)return null
        val show = shows.getOrNull(i)
        if(show != null)index = i
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    override fun next(): PlayedModel? {
        val i = index + 1
        if(i > shows.lastIndex)return null
        val show = shows.getOrNull(i)
        if(show != null)index = i
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    override fun current(): PlayedModel? {
        val show = shows.getOrNull(index)
        val showId = show?.showId?:"1"
        return show?.let { PlayedModelMapper.showToPlayedModel(it,showId) }
    }

    fun setTileItem(tileItem: TileItemModel){
        shows.clear()
        tileItem.show?.let { shows.add(it) }
    }

    fun seekTo(i:Int){
        // Clamps the target into the list's range; with one show, any value becomes 0.
        index = i.coerceIn(0..shows.lastIndex)
    }

    override fun hasNext(): Boolean = shows.getOrNull(index + 1)!= null

    override fun reset() {
        index = 0
    }

    override fun release() {
    }
}
