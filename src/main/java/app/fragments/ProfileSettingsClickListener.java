package app.fragments;

import android.view.View;

import com.bralevio.v3.rc.fragment.ProfileFragment;

import profile.ProfileAction;
import app.viewmodel.ProfileViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the SignIn action through the profile view model rather than navigating here. The
 * fragment must be non-null, or the click throws.
 */
public final class ProfileSettingsClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = this.fragment;
        int i = ProfileFragment.PLACEHOLDER_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ((ProfileViewModel) fragment.getViewModel()).dispatchAction(ProfileAction.SignIn.INSTANCE);
    }

    public ProfileSettingsClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
