/*
 * Maps a switcher state to the opposite hero type, with Default keeping the current type. It then
 * mirrors the state onto the switcher and reports the type after it has been assigned, so the
 * listener sees the new value.
 */
package hero

import app.model.HeroType
import com.bralevio.v3.rc.view.SwitcherState

class HeroStateListener(private val hero: HeroView) : Function1<SwitcherState, Unit> {

    override fun invoke(state: SwitcherState) {
       hero.heroType = when (state) {
            SwitcherState.SongState -> HeroType.SHOW
            SwitcherState.ShowState -> HeroType.SONG
            SwitcherState.Default -> hero.heroType
        }
        hero.stationSwitcher?.state = state
        hero.heroClickListener?.onHeroTypeChanged(hero.heroType)
    }

}
