/*
 * Routes touches to the gesture detector only when the station switcher is enabled; the detector's
 * result becomes the listener's result.
 */
package app.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bralevio.v3.rc.view.StationSwitcher;

public final class StationSwitcherTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final StationSwitcher stationSwitcher;

    public StationSwitcherTouchListener(StationSwitcher stationSwitcher2, GestureDetector gestureDetector2) {
        this.stationSwitcher = stationSwitcher2;
        this.gestureDetector = gestureDetector2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled;
        if (!this.stationSwitcher.isEnabled()) {
            // While the switcher is disabled, false reports the touch unconsumed so it can go
            // elsewhere.
            handled = false;
        } else {
            // Must run before detection, so the parent stops intercepting and the remaining events
            // of this gesture reach this view.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            handled = this.gestureDetector.onTouchEvent(motionEvent);
        }
        return handled;
    }
}
