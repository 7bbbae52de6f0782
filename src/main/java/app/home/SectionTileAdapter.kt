/*
 * Lays out the tiles of one section in a nested list, and the section field is the only source for
 * item count, view type and tile size. getItemViewType turns the section's kind and column count
 * into a size code. onCreateViewHolder maps that code back to a CardSize tile and measures it from
 * the section, and onBindViewHolder sizes, pads and fills the tile. Every method reads section
 * live, so replace it only together with a data change notification, or counts and positions fall
 * out of step.
 */
package app.home

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.SectionMeasureModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import app.domain.CardSize
import kotlin.math.min
import app.state.LocalizationUtils
import app.home.tiles.ExtraLargeTile
import app.home.tiles.LargeTile
import app.home.tiles.MediumTile
import app.home.tiles.RecentSearchTileView
import app.home.tiles.SmallTile
import app.home.tiles.TwitterTileView
import viewholders.TileViewHolder

class SectionTileAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var section: SectionModelNew = SectionModelNew.getDefaultSection()
    var placeholderMode = false
    var showTitles = false
    /**
     * Handed to each holder when it is created, so holders created earlier keep the listener they
     * got.
     */
    var tileClickListener: ((TileModel) -> Unit)? = null

    /**
     * Keeps the tiles' scroll state until the adapter has tiles.
     */
    fun initialize() {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun getItemCount(): Int = section.relatedTiles.size

    override fun getItemViewType(position: Int): Int {
        val section = section
        return when {
            section.isTwitterOnlySection -> 6
            section.isRecentSearchesSection -> 7
            else -> {
                // Example: itemsPerRaw 3 with 2 tiles gives col 2 when autoFillTiles is set, so
                // code 2, and col 3 when it is not, so code 1. A col of 0 also gives 1.
                val min = min(section.itemsPerRaw, section.relatedTiles.size)
                val col = if (section.autoFillTiles) min else section.itemsPerRaw
                when (col) {
                    in 1..2 -> 2
                    else -> 1
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Codes are matched against CardSize.sizeCode, and a code with no match falls back to
        // SMALL.
        val tile = when (CardSize.values().firstOrNull { it.sizeCode == viewType }
            ?: CardSize.SMALL) {
            CardSize.SMALL -> SmallTile(context)
            CardSize.MEDIUM -> MediumTile(context)
            CardSize.LARGE -> LargeTile(context)
            CardSize.EXTRA_LARGE -> ExtraLargeTile(context)
            CardSize.TWITTER -> TwitterTileView(context)
            CardSize.SINGLE_TEXT -> RecentSearchTileView(context)
            else -> SmallTile(context)
        }
        val section = section
        // Measurements come from the section at creation time and are not refreshed when the
        // holder is bound again.
        tile.setup(
            SectionMeasureModel(
                section.isScrollable,
                section.itemsPerRaw,
                section.relatedTiles.size,
                section.isTwitterOnlySection,
                section.autoFillTiles,
                section.hasAnyTextInTiles,
                section.itemSize
            )
        )
        val message = "b" + ": + onCreateViewHolder. Created TileViewHolder"
        Log.d("APP_V3", ":$message", null)

        return TileViewHolder(tile, tileClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TileViewHolder).apply {
            // This is the adapter's section, not the holder's, and the next line overwrites the
            // holder's with it.
            val section = this@SectionTileAdapter.section
            this.section = section
            // The cast throws if a related tile is not a TileModel.
            val model = section.relatedTiles[position] as TileModel
            // A placeholder tile shows no model, so its click is not reported.
            item = if (placeholderMode) null else model
            tileView.linkedSection = section
            tileView.apply {

                val layoutParams = layoutParams
                if (layoutParams != null) {
                    val baseMargin = context.resources.getDimensionPixelSize(R.dimen.paddings_5)
                    val colCount = min(section.relatedTiles.size, section.itemsPerRaw)
                    // In a scrollable section every tile counts as a column, so only the final
                    // tile is the last column.
                    var columns = if (section.autoFillTiles) colCount else section.itemsPerRaw
                    if (section.isScrollable) {
                        columns = section.relatedTiles.size
                    }
                    val isLastColumn = position == columns - 1

                    layoutParams.height = section.itemSize.height
                    // With baseMargin 10, the last scrollable tile is width plus 20 with 20
                    // padding on both sides, and the others are width with 20 on one side. Every
                    // tile therefore keeps width minus 20 for content.
                    layoutParams.width = if (section.isScrollable && isLastColumn) {
                        section.itemSize.width + baseMargin * 2
                    } else {
                        section.itemSize.width
                    }

                    val margins = baseMargin * 2
                    val trailing = if (isLastColumn && section.isScrollable) margins else 0
                    // Horizontal paddings are swapped for right-to-left layouts
                    val (left, right) = if (!LocalizationUtils.isRtl) {
                        margins to trailing
                    } else {
                        trailing to margins
                    }
                    val offset = position / columns
                    setPadding(
                        left,
                        baseMargin,
                        right,
                        baseMargin
                    )
                    this.layoutParams = layoutParams
                }

                invalidate()

                // Placeholder tiles are cleared rather than bound, which matches the null item set
                // above.
                if (placeholderMode) {
                    clearViews()
                } else {
                    bind(model, showTitles)
                }
                // Size and padding have changed, so a new layout pass is requested.
                requestLayout()
                invalidate()
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as TileViewHolder).apply {
            // Drops the podcast image when the tile leaves the screen, before the view is reused.
            tileView.clearPodcastImage()
        }
    }
}
