package tiles

import com.bralevio.v3.rc.pojomodel.home.TileModel

/**
 * Told of a podcast tile clicked, with the tile it shows (null while it shows none).
 */
interface PodcastTileHost {
    fun onTileClicked(tile: TileModel?)
}
