package le

import app.fragments.ProfileClickListener
import app.home.tiles.SmallTile
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import viewholders.BaseViewHolder

/**
 * A programme or episode of a broadcaster's page; a click hands its model to [onClick].
 */
class HomeRowViewHolder(val podcastTileView: SmallTile, private val onClick: (BaseRefreshModel) -> Unit) :
    BaseViewHolder(podcastTileView) {

    var relatedModel: BaseRefreshModel?
        get() = item
        set(value) {
            item = value
        }

    init {
        podcastTileView.setOnClickListener(ProfileClickListener(1, this))
    }

    override fun onItemClicked(item: BaseRefreshModel?) {
        item?.let(onClick)
    }
}
