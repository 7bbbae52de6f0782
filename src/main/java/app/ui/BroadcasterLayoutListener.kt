/*
 * A one-shot layout listener that unregisters itself on the first layout change, then rounds the
 * broadcaster's image card through makeCircular.
 */
package app.ui

import android.view.View
import app.presentation.makeCircular

class BroadcasterLayoutListener(private val broadcaster: BroadcasterView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        makeCircular(broadcaster.broadcasterImageCard)
    }
}
