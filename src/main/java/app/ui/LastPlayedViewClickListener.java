/*
 * Forwards any click to the LastPlayedView's onClickAction callback, ignoring which view was
 * clicked.
 */
package app.ui;

import android.view.View;

import com.bralevio.v3.rc.view.LastPlayedView;

public final class LastPlayedViewClickListener implements View.OnClickListener {
    public final LastPlayedView lastPlayedView;

    public LastPlayedViewClickListener(LastPlayedView lastPlayedView) {
        this.lastPlayedView = lastPlayedView;
    }

    @Override
    public final void onClick(View view) {
        // The field is read at click time, so a callback reassigned later is the one used.
        this.lastPlayedView.onClickAction.invoke();
    }
}
