/*
 * Handles a tap on the search field's icon by logging it and hiding the keyboard of the SearchView
 * the listener was built with. The container is stored as a FrameLayout but cast to SearchView on
 * each click, so it must be that subclass or the click throws ClassCastException.
 */
package app.search;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bralevio.v3.rc.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchIconClickListener implements View.OnClickListener {
    public final FrameLayout container;

    public SearchIconClickListener(FrameLayout frameLayout) {
        this.container = frameLayout;
    }

    @Override
    public final void onClick(View view) {
        SearchView searchView = (SearchView) container;
        int i = SearchView.DEFAULT_STYLE;
        Intrinsics.checkNotNullParameter(searchView, "this$0");
        Log.d("APP_V3", ":On search icon in the search field pressed", null);
        searchView.hideKeyboard();
    }
}
