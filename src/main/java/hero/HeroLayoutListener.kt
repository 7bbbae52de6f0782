package hero

import android.view.View

class HeroLayoutListener(private val hero: HeroView) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removes itself first, so the card is rounded once, on the first layout change after
        // registration.
        view.removeOnLayoutChangeListener(this)
        hero.playPauseBroadcaster.makeCircular()
    }

}
