/*
 * Forwards a tap to the hero's click listener as a play click, if one is set.
 */
package hero

class HeroPlayClick(private val view: HeroView) : Function0<Unit> {

    override fun invoke() {
        view.heroClickListener?.onPlayClick()
    }

}
