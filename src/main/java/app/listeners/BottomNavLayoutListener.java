/*
 * Forces the activity's bottom navigation view to re-layout on every navigation destination
 * change, then localizes its view tree. If the view is already laid out and has no pending layout
 * request, localization runs at once. Otherwise a layout-change listener defers it until the next
 * layout pass. The activity's bottomNavigation field must be set before the first destination
 * change, or an uninitialized-property exception is thrown.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.bralevio.v3.rc.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import app.presentation.LocalizationUtils;

public final class BottomNavLayoutListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public BottomNavLayoutListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, android.os.Bundle arguments) {
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_STATE;
        // Throws here if the listener was built with a null activity, before any view work
        // happens.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "<anonymous parameter 1>");
        View view = mainActivity.bottomNavigation;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
            throw null;
        }
        // requestLayout marks the view as needing layout, so right after this call
        // isLayoutRequested is normally true and the deferred branch below is the usual one.
        view.requestLayout();
        View view2 = mainActivity.bottomNavigation;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigation");
            throw null;
        } else if (ViewCompat.isLaidOut(view2) && !view2.isLayoutRequested()) {
            LocalizationUtils.localizeViewTree(view2);
        } else {
            // Not laid out yet: run once the next layout pass completes
            view2.addOnLayoutChangeListener(new MainActivity.BottomNavigationLayoutListener());
        }
    }
}
