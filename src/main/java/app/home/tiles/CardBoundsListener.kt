/*
 * One-shot layout listener that, after the watched view's next layout, makes the owner tile's
 * image card circular.
 */
package app.home.tiles

import android.view.View
import app.presentation.makeCircular

class CardBoundsListener(val owner: PodcastTileView) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Unregistered first, so later layout passes of this view don't run it again.
        view.removeOnLayoutChangeListener(this)

        owner.podcastImageCard?.let {
            makeCircular(it)
        }
    }
}
