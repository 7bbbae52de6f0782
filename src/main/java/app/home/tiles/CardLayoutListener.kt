/*
 * Runs once after the watched view's next layout: it unregisters itself, then makes the owner
 * tile's image card circular if one is present.
 */
package app.home.tiles

import android.view.View
import app.presentation.makeCircular

class CardLayoutListener(val owner: PodcastTileView) :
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
        // Removing itself inside the callback limits each attach to a single run.
        view.removeOnLayoutChangeListener(this)

        owner.podcastImageCard?.let { makeCircular(it) }
    }
}
