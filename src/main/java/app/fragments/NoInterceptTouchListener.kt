package app.fragments

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Intercepts every touch event, so nothing inside the RecyclerView
 * receives touches any more.
 */
class NoInterceptTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    /**
     * Claiming every gesture sends it to the inherited onTouchEvent, which does nothing.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return true
    }
}
