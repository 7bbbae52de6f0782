/*
 * Forwards a tap to the hero's click listener as an info click, if one is set.
 */
package hero

class HeroInfoClick(private val view: HeroView) : Function0<Unit> {

    override fun invoke() {
        view.heroClickListener?.onInfoClick()
    }

}
