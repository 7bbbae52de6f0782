package listeners

import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.BroadcasterSearchModel

/**
 * Told of a row clicked in the search results.
 */
interface SearchItemClickListener {
    fun onTileClick(tile: TileModel)

    fun onBroadcasterClick(broadcaster: BroadcasterSearchModel)
}
