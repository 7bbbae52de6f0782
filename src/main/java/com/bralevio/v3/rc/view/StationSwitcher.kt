/*
 * Shows a two-sided switch made of a song container, a show container and a switch view whose
 * horizontal bias marks the active side. Setting state stores it atomically and, for SongState or
 * ShowState, animates both container elevations and the switch bias together. Each container has
 * its own GestureDetector. The song listener accepts touches only in SongState and the show
 * listener only in ShowState. A tap reports the opposite state through stateListener, and the
 * shown listeners never assign state themselves.
 */
package com.bralevio.v3.rc.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import anim.ViewAnimatorUpdateListener
import app.ui.ShowContainerElevationListener
import app.ui.SongContainerElevationListener
import app.ui.StationSwitcherTouchHandler
import app.ui.StationSwitcherTouchListener
import com.bralevio.galatz.rc.R
import java.util.concurrent.atomic.AtomicReference

class StationSwitcher(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * Starts as SongState, so a fresh view reports SongState before any animation has run and
     * while the views keep their layout-defined elevations and bias.
     */
    private val stateAtomic = AtomicReference<SwitcherState>(SwitcherState.SongState)

    var stateListener: ((SwitcherState) -> Unit)? = null

    /**
     * Any value other than SongState or ShowState, such as Default, is stored but leaves
     * elevations and bias where they are.
     */
    var state : SwitcherState
        get () = stateAtomic.get()
        set (value) { stateAtomic.set(value)
            // Converted with the current display density, so at density 3 the 2dp target becomes
            // 6px and the 20dp target becomes 60px.
            val dp2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics)
            val dp20 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics)
            // ShowState (the song side, HeroType.SONG) raises the song container to 20dp, drops the
            // show one to 2dp and moves the switch to bias 0; SongState mirrors this with bias 1.
            if (value == SwitcherState.ShowState) {
                animateSwitch(dp2, dp20, 0f)
            }else if (value == SwitcherState.SongState){
                animateSwitch(dp20, dp2, 1f)
            }
            invalidate()
            requestLayout()
        }

    private var showContainer:ConstraintLayout? = null
    private var songContainer: ConstraintLayout? = null
    private var switchView    : View? = null
    private var overlayView    : View? = null

    /**
     * Views are looked up only after inflating into this layout; if any is missing, animateSwitch
     * returns without animating.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_station_switcher, this, true)
        setSaveEnabled(true)
        showContainer   = findViewById(R.id.showContainer)
        songContainer   = findViewById(R.id.songContainer)
        switchView      = findViewById(R.id.switchView)
        overlayView     = findViewById(R.id.overlayView)

        // Separate detectors let each listener's onDown state check decide which side can take a
        // gesture.
        val songDetector    = GestureDetector(context, SongGestureListener(this))
        songContainer?.setOnTouchListener(StationSwitcherTouchHandler(this, songDetector))
        val showDetector    = GestureDetector(context, ShowGestureListener(this))
        showContainer?.setOnTouchListener (StationSwitcherTouchListener(this, showDetector))
    }

    /**
     * Each animation starts from the view's current value rather than a fixed one, so a state
     * change made mid-animation continues from where the views are.
     */
    fun animateSwitch(showElevation: Float, songElevation: Float, horizontalBias: Float) {
        val showContainer = showContainer ?: return
        val songContainer = songContainer ?: return
        val switchView  = switchView  ?: return

        val songContainerAnimation  = ValueAnimator.ofFloat(songContainer.elevation, songElevation)
        songContainerAnimation.addUpdateListener (SongContainerElevationListener(songContainer))

        val showContainerAnimation  = ValueAnimator.ofFloat(showContainer.elevation, showElevation)
        showContainerAnimation.addUpdateListener(ShowContainerElevationListener(showContainer))

        // Casts to ConstraintLayout LayoutParams and moves the bias from its current value to the
        // 0 or 1 target.
        val switchViewAnimation     = ValueAnimator.ofFloat((switchView.layoutParams as LayoutParams).horizontalBias, horizontalBias)
        switchViewAnimation.addUpdateListener(ViewAnimatorUpdateListener(1,switchView))

        // All three animations run together over 100 ms with linear timing, so elevations and bias
        // reach their targets at the same moment.
        val animation = AnimatorSet()
        animation.playTogether(listOf(songContainerAnimation, showContainerAnimation, switchViewAnimation))
        animation.duration = 100
        animation.interpolator = LinearInterpolator()
        animation.start()
    }
    companion object {
        const val DEFAULT_MODE = 0

    }
}
