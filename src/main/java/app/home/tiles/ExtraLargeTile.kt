/*
 * Extra-large podcast tile that inflates its layout through the base class and reports the
 * EXTRA_LARGE card size and a 3:2 image ratio.
 */
package app.home.tiles

import android.content.Context
import android.util.AttributeSet
import app.domain.CardSize

class ExtraLargeTile(context: Context) : PodcastTileView(context, null) {

    override fun initViews(context: Context, attrs: AttributeSet?) {
        inflateLayout(context)
    }

    override fun getTileSize(): CardSize = CardSize.EXTRA_LARGE


    override fun getImageRatioString(): String = "3:2"
}
