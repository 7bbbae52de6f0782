package app.home.tiles

import android.view.View

class PlayButtonLayoutListener(val podcastView: PodcastTileView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the rounding runs only once, on the first layout pass.
        v.removeOnLayoutChangeListener(this)

        podcastView.podcastPlayButton.makeCircular()
    }
}
