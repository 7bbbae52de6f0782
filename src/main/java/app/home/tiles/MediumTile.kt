/*
 * Medium podcast tile that inflates its layout through the base class helper and reports the
 * MEDIUM card size, without overriding the image ratio.
 */
package app.home.tiles

import android.content.Context
import android.util.AttributeSet
import app.domain.CardSize

class MediumTile(context: Context, mask: Int) : PodcastTileView(context, null) {

    constructor(context: Context) : this(context, 0)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        inflateLayout(context)
    }

    override fun getTileSize(): CardSize = CardSize.MEDIUM


}
