package com.bralevio.v3.rc.view

import android.view.GestureDetector
import android.view.MotionEvent

class SongGestureListener(val switcher: StationSwitcher) : GestureDetector.SimpleOnGestureListener() {
    // Takes the gesture only while the song side is active
    override fun onDown(e: MotionEvent): Boolean {
        return switcher.state == SwitcherState.SongState
    }

    /**
     * Only requests ShowState; switcher.state changes only if stateListener assigns it.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        switcher.stateListener?.invoke(SwitcherState.ShowState)
        return super.onSingleTapUp(e)
    }
}
