/*
 * A Runnable that restores a saved RecyclerView layout state into the profile fragment's
 * contentList. Because the Ref is shared with the code that built the task, the value applied is
 * whatever offset.element holds when run executes, not when the task was created.
 */
package app.fragments;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.bralevio.v3.rc.fragment.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ProfileScrollRestoreTask implements Runnable {
    public final ProfileFragment fragment;
    public final Ref.ObjectRef<Parcelable> offset;

    @Override
    public final void run() {
        ProfileFragment fragment = this.fragment;
        Ref.ObjectRef<Parcelable> offset = this.offset;
        int i = ProfileFragment.PLACEHOLDER_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(offset, "$offset");
        RecyclerView recyclerView = fragment.contentList;
        // A null contentList throws an uninitialized-property exception, while a list with no
        // layout manager silently skips the restore.
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Passes the stored Parcelable back to the layout manager, which restores its
                // saved scroll position from it.
                layoutManager.onRestoreInstanceState(offset.element);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contentList");
        throw null;
    }

    public ProfileScrollRestoreTask(ProfileFragment profileFragment, Ref.ObjectRef objectRef) {
        this.fragment = profileFragment;
        this.offset = objectRef;
    }
}
