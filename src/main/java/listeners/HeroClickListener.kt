package listeners

import app.model.HeroType

/**
 * Told of clicks in the home list's hero.
 */
interface HeroClickListener {
    fun onPlayClick()

    fun onInfoClick()

    fun onHeroTypeChanged(type: HeroType)

    fun onHeroClicked()
}
