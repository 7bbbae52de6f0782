package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.model.HeroType
import hero.HeroView
import listeners.HeroClickListener
import listeners.SectionListener

/**
 * The home list's hero. Its clicks reach the list's listener: the play button, the info icon and
 * the image open the detail (player) view, the switch changes the station, "see more" opens the
 * schedule.
 */
class HeroViewHolder(val heroView: HeroView, listener: SectionListener?) : RecyclerView.ViewHolder(heroView) {

    init {
        if (listener != null) {
            heroView.heroClickListener = object : HeroClickListener {
                override fun onPlayClick() = listener.onDetailViewClick()

                override fun onInfoClick() = listener.onDetailViewClick()

                override fun onHeroTypeChanged(type: HeroType) = listener.onStationChange(type)

                override fun onHeroClicked() = listener.onDetailViewClick()
            }
            heroView.lastPlayedView.onClickAction = { listener.onSeeMoreClick() }
        }
    }
}
