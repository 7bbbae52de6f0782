/*
 * Large podcast tile whose image ratio depends on its text, using a different ratio when both
 * title and subtitle are empty.
 */
package app.home.tiles

import android.content.Context
import android.util.AttributeSet
import app.domain.CardSize

class LargeTile(context: Context, mask: Int) : PodcastTileView(context, null) {

    constructor(context: Context) : this(context, 0)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        inflateLayout(context)
    }

    override fun getTileSize(): CardSize = CardSize.LARGE


    /**
     * Reads the current text, so the result depends on whether title and subtitle were set before
     * this call; with both empty it returns 163:305, otherwise 163:217.
     */
    override fun getImageRatioString(): String {
        return when {
            podcastTitle.text.isNullOrEmpty() && podcastSubtitle.text.isNullOrEmpty() -> {
                "H, 163:305"
            }

            else -> "H, 163:217"
        }
    }
}
