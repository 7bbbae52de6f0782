/*
 * Passes touch events to a gesture detector while the station switcher is enabled, and leaves them
 * unhandled otherwise.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bralevio.v3.rc.view.StationSwitcher;

public final class StationSwitcherTouchHandler implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final StationSwitcher stationSwitcher;

    public StationSwitcherTouchHandler(StationSwitcher stationSwitcher2, GestureDetector gestureDetector2) {
        this.stationSwitcher = stationSwitcher2;
        this.gestureDetector = gestureDetector2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        if (!this.stationSwitcher.isEnabled()) {
            // Returning false lets other handlers receive the disabled switcher's events.
            handled = false;
        } else {
            // Stops the parent from intercepting later events, so an enclosing scrolling container
            // can't take the gesture midway.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            handled = this.gestureDetector.onTouchEvent(motionEvent);
        }
        return handled;
    }
}
