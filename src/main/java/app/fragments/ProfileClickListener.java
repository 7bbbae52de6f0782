/*
 * Serves two click targets chosen by kind. Kind 0 takes a ProfileFragment and moves to settings
 * through the profile_to_settingsNavigation action. Any other kind takes a BaseViewHolder and
 * reports its current item. The target is cast on every click, so it must match the type its kind
 * expects.
 */
package app.fragments;

import android.view.View;

import androidx.navigation.NavController;

import com.bralevio.galatz.rc.R;
import com.bralevio.v3.rc.fragment.ProfileFragment;

import app.navigation.FragmentNavigation;
import app.presentation.LocalizationUtils;
import viewholders.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ProfileClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ProfileFragment fragment = (ProfileFragment) this.target;
                int i = ProfileFragment.PLACEHOLDER_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = FragmentNavigation.findNavController(fragment);
                // The move to settings goes through LocalizationUtils.navigateOnce with the
                // fragment's NavController, not through a direct navigate call.
                LocalizationUtils.navigateOnce(navController, R.id.profile_to_settingsNavigation);
                return;
            default:
                BaseViewHolder holder = (BaseViewHolder) this.target;
                int i2 = BaseViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // holder.item is read at click time, so a rebound holder reports the item it
                // currently shows.
                holder.onItemClicked(holder.item);
                return;
        }
    }
}
