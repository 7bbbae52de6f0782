package ge

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.view.player.EnhancedPlayerView
import com.google.android.material.slider.Slider
import player.PlaybackSpeed

/*
 * The enhanced player's small listeners (EnhancedPlayerView.setupListeners), each forwarding to
 * the view's playbackListener.
 */

/** Keeps touches on the open player from reaching the screen below it. */
class RootTouchListener(private val view: EnhancedPlayerView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}

/** Tells the listener while the user touches the scrolling content (onContentTouchChanged). */
class ScrollTouchListener(private val view: EnhancedPlayerView) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.playbackListener.onContentTouchChanged(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.playbackListener.onContentTouchChanged(false)
        }
        return false
    }
}

/** The favourite icon: like or unlike the item. */
class FavoriteClickListener(private val view: EnhancedPlayerView) : View.OnClickListener {
    override fun onClick(v: View) = view.playbackListener.onLikeClick()
}

/** The speed button: each click moves to the next speed, after the fastest back to the slowest. */
class SpeedClickListener(private val view: EnhancedPlayerView) : (View) -> Unit {
    private var speed = PlaybackSpeed.NORMAL

    override fun invoke(clicked: View) {
        val speeds = PlaybackSpeed.values()
        speed = speeds[(speed.ordinal + 1) % speeds.size]
        view.playbackListener.onSpeedChanged(speed)
    }
}

/** While the user drags the slider of on-demand content, the start time shows the position. */
class SliderChangeListener(private val view: EnhancedPlayerView) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (!fromUser) return
        view.lastProgressUpdateTime.set(System.currentTimeMillis())
        if (view.lastPlayerContent?.onDemand == true) {
            view.findViewById<TextView>(R.id.startTime)?.text = EnhancedPlayerView.formatTime(value.toLong())
        }
    }
}

/** The description: shows its full text. */
class DescriptionClickListener(private val view: EnhancedPlayerView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.playbackListener.onDescriptionClick((v as? TextView)?.text?.toString().orEmpty())
    }
}
