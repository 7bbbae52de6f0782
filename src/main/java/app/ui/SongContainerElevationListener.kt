/*
 * Copies each animated value into the song container's elevation. The cast fails unless the
 * animator yields Float values, such as one made by ofFloat.
 */
package app.ui

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout

class SongContainerElevationListener(private val container: ConstraintLayout) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        container.elevation = valueAnimator.animatedValue as Float
    }
}
