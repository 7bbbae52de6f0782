/*
 * Sits between a ViewPager2 and one scrollable child and decides, for each gesture, whether the
 * pager may take over the touch. It finds the nearest pager ancestor and lets its orientation set
 * the axis. On a down event it blocks every ancestor from intercepting. Once movement passes the
 * touch slop, a cross-axis gesture releases the ancestors, and an along-axis gesture stays blocked
 * only while the child can still scroll that way. The host itself never consumes events; it always
 * returns the superclass result.
 */
package com.bralevio.v3.rc.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_HORIZONTAL
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Device-scaled distance in pixels that a finger must travel before a move counts as a
     * gesture.
     */
    private var touchSlop = 0
    /**
     * Set only on ACTION_DOWN, so each move is measured from the down point, not from the previous
     * move.
     */
    private var lastTouchY = 0f
    private var lastTouchX = 0f

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    /**
     * Only the first child is consulted; with no child every scroll check returns false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks the parent chain on each access; null when no ancestor is a ViewPager2.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v = parent
            while (v != null && v !is ViewPager2) {
                v = v.parent
            }
            return v as? ViewPager2
        }

    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean = when (orientation) {
        // The finger's direction is negated: a rightward drag (dx = +40) asks whether the child
        // can scroll toward its start, canScrollHorizontally(-1).
        ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(-sign(direction).toInt()) == true
        ORIENTATION_VERTICAL -> child?.canScrollVertically(-sign(direction).toInt()) == true
        else -> throw IllegalArgumentException()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val parentViewPager = parentViewPager ?: return super.onInterceptTouchEvent(ev)

        val orientation = parentViewPager.orientation
        // A child that cannot scroll either way along the pager's axis leaves the pager's default
        // handling alone.
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
            return super.onInterceptTouchEvent(ev)
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.x
            lastTouchY = ev.y
            // The disallow request travels up through every ancestor, so the pager cannot steal
            // the gesture before its direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - lastTouchX
            val dy = ev.y - lastTouchY
            val isVpHorizontal = orientation == ORIENTATION_HORIZONTAL

            // Movement along the pager's axis counts half
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            // Pager horizontal, dx 30 and dy 20, slop 16: scaledDx 15 and scaledDy 20, so the
            // gesture counts as vertical and the ancestors are released.
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
