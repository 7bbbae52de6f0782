/*
 * Routes clicks to one of two targets by kind. Kind 0 toggles a PodcastFragment's search bar, and
 * any other kind forwards to a MiniPlayerView's play/pause handler. The target is cast on every
 * click, so its runtime type must match the kind or a ClassCastException follows.
 */
package app.fragments;

import android.view.View;

import com.bralevio.v3.rc.fragment.PodcastFragment;
import com.bralevio.v3.rc.view.SearchView;
import com.bralevio.v3.rc.view.player.MiniPlayerView;

import kotlin.jvm.internal.Intrinsics;

public final class PodcastClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * kind and obj are stored once and never change, so one instance always drives the same
     * branch.
     */
    public PodcastClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PodcastFragment fragment = (PodcastFragment) this.target;
                int i = PodcastFragment.DEFAULT_ARG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view2 = fragment.searchView;
                // A missing searchView throws an uninitialized-property exception rather than
                // letting the click pass.
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchView");
                    throw null;
                }
                // Toggles the search bar: hiding clears it, showing focuses it
                int visibility = view2.getVisibility() == 0 ? 8 : 0;
                // GONE (8) means the bar was visible, so its text is cleared. Otherwise the new
                // state is VISIBLE (0), and the bar takes search focus.
                if (visibility == 8) {
                    SearchView searchView = fragment.searchView;
                    if (searchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchView");
                        throw null;
                    }
                    searchView.clearText();
                } else {
                    SearchView searchView2 = fragment.searchView;
                    if (searchView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchView");
                        throw null;
                    }
                    searchView2.requestSearchFocus();
                }
                // Visibility is applied only after the clear or focus call.
                view2.setVisibility(visibility);
                return;
            default:
                MiniPlayerView miniPlayerView = (MiniPlayerView) this.target;
                int i2 = MiniPlayerView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(miniPlayerView, "this$0");
                // The playback listener is fetched on every click, so whichever listener the view
                // holds at that moment gets the play/pause event.
                miniPlayerView.getPlaybackListener().onPlayPauseClick();
                return;
        }
    }
}
