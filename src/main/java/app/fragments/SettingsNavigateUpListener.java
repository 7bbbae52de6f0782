/*
 * A click handler that leaves the settings screen. It looks up the fragment's NavController and
 * calls navigateUp to pop one level.
 */
package app.fragments;

import android.view.View;

import androidx.navigation.NavController;

import com.bralevio.v3.rc.fragment.SettingsFragment;

import app.navigation.FragmentNavigation;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsNavigateUpListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    @Override
    public final void onClick(View view) {
        SettingsFragment fragment = this.fragment;
        int i = SettingsFragment.DEFAULT_VALUE;
        // The fragment must be non-null, or the click throws before any navigation happens.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        NavController navController = FragmentNavigation.findNavController(fragment);
        // navigateUp returns whether it moved up, and that result is discarded here.
        navController.navigateUp();
    }

    public SettingsNavigateUpListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }
}
