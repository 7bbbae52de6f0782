package ke

import ad.CollectionDetailsAdapter
import app.home.tiles.PremiumTileView
import com.bralevio.v3.rc.pojomodel.view.TileModelWrapper

/**
 * The header of a collection's page; its favourite button reaches the listener's onLikeClick.
 */
class TileViewHolder(
    val premiumTileView: PremiumTileView,
    private val listener: CollectionDetailsAdapter.CollectionListener
) : BaseViewHolder(premiumTileView) {

    fun bind(tile: TileModelWrapper) {
        premiumTileView.bindTile(tile) { listener.onLikeClick() }
    }
}
