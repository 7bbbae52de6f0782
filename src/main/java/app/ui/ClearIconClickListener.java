/*
 * Click handler for a search field's clear icon: it logs the press, then empties the SearchView's
 * input text.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bralevio.v3.rc.view.SearchView;

public final class ClearIconClickListener implements View.OnClickListener {
    public final SearchView searchView;

    public ClearIconClickListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        Log.d("APP_V3", ":On clear icon in the search field pressed", null);
        TextView editText = this.searchView.searchInput.getEditText();
        // The input's edit text can be null, and then the click only logs.
        if (editText != null) {
            editText.setText("");
        }
    }
}
