package viewholders

import app.fragments.ProfileClickListener
import app.home.tiles.PodcastTileView
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel

/**
 * A tile of a section. A click hands the bound tile to the listener; a placeholder (no item) is
 * not reported.
 */
class TileViewHolder(val tileView: PodcastTileView, private val listener: ((TileModel) -> Unit)?) :
    BaseViewHolder(tileView) {

    var section: SectionModelNew? = null

    init {
        tileView.setOnClickListener(ProfileClickListener(1, this))
    }

    override fun onItemClicked(item: BaseRefreshModel?) {
        (item as? TileModel)?.let { listener?.invoke(it) }
    }
}
