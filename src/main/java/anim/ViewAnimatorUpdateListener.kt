package anim

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Moves a view inside its ConstraintLayout by animating its bias: kind 1 the horizontal bias, any
 * other kind the vertical one. The animator must give Floats.
 */
class ViewAnimatorUpdateListener(private val kind: Int, private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        val bias = animator.animatedValue as Float
        if (kind == 1) {
            params.horizontalBias = bias
        } else {
            params.verticalBias = bias
        }
        view.layoutParams = params
    }
}
