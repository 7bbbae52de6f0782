/*
 * Shows a tile in the TWITTER layout by reporting that size to the inherited inflateLayout; all
 * binding is inherited.
 */
package app.home.tiles

import android.content.Context
import android.util.AttributeSet
import app.domain.CardSize

class TwitterTileView @JvmOverloads constructor(context: Context) : PodcastTileView(context, null) {

    override fun initViews(context: Context, attrs: AttributeSet?) {
        inflateLayout(context)
    }

    override fun getTileSize(): CardSize = CardSize.TWITTER
}
