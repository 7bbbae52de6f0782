/*
 * One click listener serves two kinds of target, chosen by kind at construction. Kind 0 treats
 * target as a BroadcasterDetailsFragment and toggles its search bar. Any other kind treats target
 * as a HeroView and forwards the click to its hero click listener. The target is cast on each
 * click, so a kind that does not match the target's runtime type throws ClassCastException.
 */
package app.fragments;

import android.view.View;

import com.bralevio.v3.rc.fragment.BroadcasterDetailsFragment;
import com.bralevio.v3.rc.view.SearchView;

import hero.HeroView;
import listeners.HeroClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * kind selects the onClick branch and must agree with the runtime type of obj. Both values are
     * fixed for the listener's lifetime.
     */
    public DispatchClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BroadcasterDetailsFragment fragment = (BroadcasterDetailsFragment) this.target;
                int i = BroadcasterDetailsFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view2 = fragment.searchView;
                // A null searchView throws an uninitialized-property exception rather than
                // skipping the click.
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchView");
                    throw null;
                }
                // Toggles the search bar: hiding clears it, showing focuses it
                int visibility;
                // A visible bar (0) is cleared and set to GONE (8). Otherwise the bar gets focus
                // and is set to VISIBLE (0).
                if (view2.getVisibility() == 0) {
                    SearchView searchView = fragment.searchView;
                    if (searchView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchView");
                        throw null;
                    }
                    searchView.clearText();
                    visibility = 8;
                } else {
                    SearchView searchView2 = fragment.searchView;
                    if (searchView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchView");
                        throw null;
                    }
                    searchView2.requestSearchFocus();
                    visibility = 0;
                }
                view2.setVisibility(visibility);
                return;
            default:
                HeroView heroView = (HeroView) this.target;
                int i2 = HeroView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(heroView, "this$0");
                HeroClickListener clickListener = heroView.heroClickListener;
                // A HeroView with no registered listener ignores the click.
                if (clickListener != null) {
                    clickListener.onHeroClicked();
                }
                return;
        }
    }
}
