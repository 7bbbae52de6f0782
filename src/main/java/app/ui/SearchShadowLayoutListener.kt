/*
 * Unregisters itself on the first layout change of the view it watches, then rounds the search
 * view's shadow through makeCircular, so the rounding runs only once.
 */
package app.ui

import android.view.View
import app.presentation.makeCircular
import com.bralevio.v3.rc.view.SearchView

class SearchShadowLayoutListener(private val searchView: SearchView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        makeCircular(searchView.searchShadow)
    }
}
