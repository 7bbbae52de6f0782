package viewholders

import ad.StatefulViewHolder
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import hero.SectionView

/**
 * A section of the home list. Its id is the bound section's, so the nested list's scroll state is
 * kept per section.
 */
class HomeSectionViewHolder(val sectionView: SectionView) : RecyclerView.ViewHolder(sectionView), StatefulViewHolder {

    override var id: String = ""
        private set

    override val layoutManager: RecyclerView.LayoutManager?
        get() = sectionView.recyclerViewManager

    /**
     * showTiles goes to the tiles as whether they show the favourite icon; a tile click reaches
     * onTileClick with the tile and this section.
     */
    fun bind(
        section: HomeViewItem.Section,
        showTiles: Boolean,
        onTileClick: (BaseRefreshModel, HomeViewItem.Section) -> Unit
    ) {
        id = section.id
        sectionView.bind(section, showTiles) { tile -> onTileClick(tile, section) }
    }
}
