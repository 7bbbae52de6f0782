package com.bralevio.v3.rc.view

import android.view.GestureDetector
import android.view.MotionEvent

class ShowGestureListener(val switcher: StationSwitcher) : GestureDetector.SimpleOnGestureListener() {
    // Takes the gesture only while the show side is active
    override fun onDown(e: MotionEvent): Boolean {
        return switcher.state == SwitcherState.ShowState
    }

    /**
     * Only requests SongState; switcher.state changes only if stateListener assigns it.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        switcher.stateListener?.invoke(SwitcherState.SongState)
        return super.onSingleTapUp(e)
    }
}
