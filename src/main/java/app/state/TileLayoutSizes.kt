package app.state

import android.content.Context
import android.util.Size
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew

/**
 * The tile size calculations of TileLayouts.kt, as the view models get them injected.
 */
class TileLayouts {
    /** The size of one tile of [section] in a grid or carousel, text included. */
    fun computeTileGridSize(context: Context, section: SectionModelNew): Size =
        app.state.computeTileGridSize(context, section)

    fun calculateSizeForModel(context: Context, section: SectionModelNew): Size =
        app.state.computeTileGridSize(context, section)

    /** The size of one placeholder (shimmer) tile of [section]. */
    fun computeFixedHeightTileSize(context: Context, section: SectionModelNew): Size =
        app.state.computeFixedHeightTileSize(context, section)
}
