/*
 * Shared click listener whose behaviour is picked by kind, with target cast to match: 0 shows or
 * hides a schedule page's search view, 1 flips a broadcaster's favourite flag and icon, and any
 * other value passes the clicked podcast tile view's tile to its host. A kind paired with the
 * wrong target type throws ClassCastException on click.
 */
package app.fragments

import android.view.View
import app.ui.BroadcasterView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.fragment.SchedulePageFragment
import app.home.tiles.PodcastTileView as RootPodcastView
import tiles.PodcastTileHost

class ClickHandler(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind){
            0 -> { // toggles the search view
                (target as SchedulePageFragment).searchView?.let { sv ->
                    when(sv.visibility) {
                        View.VISIBLE -> {
                            // Text is cleared before hiding, so the view reopens empty.
                            sv.clearText()
                            sv.visibility = View.GONE
                        }
                        else -> {
                            sv.requestSearchFocus()
                            sv.visibility = View.VISIBLE
                        }
                    }
                }
            }
            1 -> ((target as BroadcasterView)).let {
                it.favorite = !it.favorite
                val favIcon = if (it.favorite) R.drawable.ic_favorite else R.drawable.ic_not_favorite
                it.favoriteBroadcaster.setImageResource(favIcon)
                it.onClick()
            }
            else -> { // a podcast tile was clicked
                (target as PodcastTileHost).onTileClicked((v as RootPodcastView).tile)
            }
        }
    }
}
