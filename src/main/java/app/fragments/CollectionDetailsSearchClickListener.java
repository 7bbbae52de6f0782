/*
 * Toggles the collection details search bar on click. A visible bar has its text cleared and is
 * hidden, while a hidden bar takes focus and is shown. If the fragment's searchView is null, the
 * click does nothing.
 */
package app.fragments;

import android.view.View;

import com.bralevio.v3.rc.fragment.CollectionDetailsFragment;
import com.bralevio.v3.rc.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionDetailsSearchClickListener implements View.OnClickListener {
    public final CollectionDetailsFragment fragment;

    @Override
    public final void onClick(View view) {
        CollectionDetailsFragment fragment = this.fragment;
        int i = CollectionDetailsFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // searchView is read here for its visibility and read again below for the text calls, and
        // every read is null-checked. Unlike the other screens, a missing view is skipped here
        // rather than thrown on.
        View view2 = fragment.searchView;
        if (view2 != null) {
            // Toggles the search bar: hiding clears it, showing focuses it
            int i2 = view2.getVisibility() == 0 ? 8 : 0;
            // 8 is View.GONE and 0 is View.VISIBLE. Reaching GONE means the bar was visible, so
            // its text is cleared first.
            if (i2 == 8) {
                SearchView searchView = fragment.searchView;
                if (searchView != null) {
                    searchView.clearText();
                }
            } else {
                SearchView searchView2 = fragment.searchView;
                if (searchView2 != null) {
                    searchView2.requestSearchFocus();
                }
            }
            // Visibility changes only after the clear or focus call has already run.
            view2.setVisibility(i2);
        }
    }

    public CollectionDetailsSearchClickListener(CollectionDetailsFragment collectionDetailsFragment) {
        this.fragment = collectionDetailsFragment;
    }
}
