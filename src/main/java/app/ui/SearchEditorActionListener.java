/*
 * Editor action handler that runs the SearchView's search for every action id and key event.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.bralevio.v3.rc.view.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.searchView.search();
        // Returning true marks the action as consumed, so the default editor handling doesn't run.
        return true;
    }
}
