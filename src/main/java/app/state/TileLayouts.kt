/*
 * Sizes home-screen tiles for a section. The width splits the screen among a row's tiles. The
 * height is a width-to-height ratio chosen by card size, plus the tallest text that any tile
 * needs. resolveTileSize picks the card size, which selects both the ratio and the tile view used
 * to measure text. Sections with one tile per row, one tile, or only Twitter get WRAP_CONTENT as
 * their height.
 */
package app.state

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import app.domain.CardSize
import app.home.tiles.LargeTile
import app.home.tiles.MediumTile
import app.home.tiles.SmallTile
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import app.model.TileType
import android.util.Log
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * True when every tile other than a see-more tile has a title or a subtitle; one of the two is
 * enough. A tile whose item is null counts as having no text.
 */
fun allTilesHaveText(sectionModel: SectionModelNew): Boolean =
    sectionModel.relatedTiles.filter { model ->
        model.item?.tileType != TileType.SEE_MORE &&
            model.item?.title.isNullOrBlank() &&
            model.item?.subtitle.isNullOrBlank()
    }.apply { Log.d("APP_V3", ":Result", null) }.isEmpty()

/**
 * Integer division gives the width of each tile. For example, with a 1080 px screen, 20 px padding
 * and three tiles per row, a fixed row gets (1080 - 40) / 3 = 346. A scrollable row subtracts no
 * padding but drops 108 px, giving 972 / 3 = 324. tilesPerRow must be above zero, or the division
 * throws.
 */
fun calculateTileWidth(context: Context, tilesPerRow: Int, scrollable: Boolean): Int {
    val paddings = context.resources.getDimensionPixelSize(R.dimen.paddings_5)
    val screenWidth = context.resources.displayMetrics.widthPixels - if (scrollable) 0 else paddings * 2
    // Scrollable rows leave 10% of the width for the next tile to peek in
    val scrollWidth = if (scrollable) screenWidth * 10 / 100 else 0
    return (screenWidth - scrollWidth) / tilesPerRow
}

fun resolveTileSize(sectionModel: SectionModelNew): CardSize {
    if (sectionModel.isTwitterOnlySection) {
        return CardSize.TWITTER
    }

    val tilesPerRaw = sectionModel.itemsPerRaw
    val sectionTiles = sectionModel.relatedTiles
    val itemsPerRaw = min(sectionTiles.size, tilesPerRaw)
    // With autoFillTiles, a short section counts only its real tiles. For example, itemsPerRaw 4
    // with two tiles gives 2 and so LARGE; without autoFillTiles the count stays at 4 and gives
    // MEDIUM.
    val approximateTilesPerRaw = if (sectionModel.autoFillTiles) itemsPerRaw else tilesPerRaw

    return if (approximateTilesPerRaw <= 2) {
        CardSize.LARGE
    } else {
        CardSize.MEDIUM
    }
}

fun computeTileGridSize(activityContext: Context, sectionParent: SectionModelNew): Size {
    val scrollable = sectionParent.isScrollable
    val itemsPerRaw = min(sectionParent.relatedTiles.size, sectionParent.itemsPerRaw)
    val approximateTilesPerRaw = if (sectionParent.autoFillTiles) itemsPerRaw else sectionParent.itemsPerRaw

    val tileWidth = calculateTileWidth(
        context = activityContext,
        tilesPerRow = if (sectionParent.isTwitterOnlySection) 1 else approximateTilesPerRaw,
        scrollable = scrollable
    )

    // Text is measured against the tile width minus padding on both sides, while the ratio height
    // below uses the full tileWidth.
    val widthWithPadding = tileWidth - activityContext.resources.getDimensionPixelSize(R.dimen.paddings_5) * 2

    val ratio = with(resolveTileSize(sectionParent)) {
        when (this) {
            CardSize.MEDIUM -> 1.0
            CardSize.LARGE -> {
                // Width-to-height ratio of large tiles, with and without text
                if (sectionParent.hasAnyTextInTiles && allTilesHaveText(sectionParent)) {
                    0.7511520737327189
                } else {
                    0.5344262295081967
                }
            }
            else -> 1.0
        }
    }.let { tileWidthToHeightRatio ->
        val invalidRatio = sectionParent.itemsPerRaw == 1 ||
            sectionParent.relatedTiles.size == 1 ||
            sectionParent.isTwitterOnlySection

        // Sections with one tile per row, a single tile, or only Twitter get a negative ratio,
        // which later sends them to WRAP_CONTENT whatever their card size.
        if (invalidRatio) -1.0 else tileWidthToHeightRatio
    }

    val height = if (ratio > 0) {
        val heightFromRatioCalculation = (tileWidth / ratio).roundToInt()

        val sizeForTiles = resolveTileSize(sectionParent)
        // A LARGE section whose tiles lack text takes the ratio height alone; every other section
        // adds measured text.
        val shouldSkipTextHeight =
            (sizeForTiles == CardSize.LARGE && !(sectionParent.hasAnyTextInTiles && allTilesHaveText(sectionParent)))

        val textHeightFromTiles = if (shouldSkipTextHeight)
            0
        else {
            // One tile view of the chosen size is built once and reused to measure the text of
            // every tile.
            val tile = when (sizeForTiles) {
                CardSize.MEDIUM -> MediumTile(activityContext)
                CardSize.LARGE -> LargeTile(activityContext)
                else -> SmallTile(activityContext)
            }

            // Keeps the tallest title-plus-subtitle height across all tiles, so the whole section
            // shares one height that fits its longest text.
            var podcastHeight = 0
            sectionParent.relatedTiles.forEach { model ->
                var textElementsHeight = 0

                if (sectionParent.isTitlesExist) {
                    with(tile) {
                        textElementsHeight += measureTextBlockHeight(
                            podcastTitle,
                            model.item?.title,
                            widthWithPadding
                        )
                    }
                }
                if (sectionParent.isSubtitlesExist) {
                    with(tile) {
                        textElementsHeight += measureTextBlockHeight(
                            podcastSubtitle,
                            model.item?.subtitle,
                            widthWithPadding
                        )
                    }
                }

                if (podcastHeight < textElementsHeight) {
                    podcastHeight = textElementsHeight
                }
            }
            podcastHeight
        }

        heightFromRatioCalculation + textHeightFromTiles
    } else {
        WRAP_CONTENT
    }

    return Size(tileWidth, height)
}

/**
 * Works out the width the same way as computeTileGridSize, but without the Twitter-only case. The
 * height is always WRAP_CONTENT, a flag value rather than a pixel count.
 */
fun computeFixedHeightTileSize(activityContext: Context, sectionParent: SectionModelNew): Size {
    val scrollable = sectionParent.isScrollable
    val itemsPerRaw = min(sectionParent.relatedTiles.size, sectionParent.itemsPerRaw)
    val approximateTilesPerRaw = if (sectionParent.autoFillTiles) itemsPerRaw else sectionParent.itemsPerRaw

    val textHeight = WRAP_CONTENT

    val tileWidth = calculateTileWidth(
        context = activityContext,
        tilesPerRow = approximateTilesPerRaw,
        scrollable = scrollable
    )

    val tileHeight = textHeight
    return Size(tileWidth, tileHeight)
}

/**
 * Sets the text on the view, measures it at no more than the given width with unlimited height,
 * and adds top and bottom padding. Margins are added only when the layout params carry them. The
 * view keeps the last text measured.
 */
fun measureTextBlockHeight(view: TextView, text: String?, width: Int): Int {
    view.apply {
        setText(text)
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        measure(widthMeasureSpec, heightMeasureSpec)

        val verticalPaddings = paddingTop + paddingBottom
        val verticalMargins = ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                    ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        return verticalPaddings + verticalMargins + measuredHeight
    }
}
