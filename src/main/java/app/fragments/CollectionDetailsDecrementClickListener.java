/*
 * Handles the back click on the collection details screen. It first lowers the tile index kept in
 * the repository's local cache by one, then pops one level off the navigation stack.
 */
package app.fragments;

import android.view.View;

import androidx.navigation.NavController;

import com.bralevio.v3.rc.fragment.CollectionDetailsFragment;

import java.util.concurrent.atomic.AtomicInteger;

import app.navigation.FragmentNavigation;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionDetailsDecrementClickListener implements View.OnClickListener {
    public final CollectionDetailsFragment fragment;

    @Override
    public final void onClick(View view) {
        CollectionDetailsFragment fragment = this.fragment;
        int i = CollectionDetailsFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AtomicInteger atomicInteger = fragment.getViewModel().getRepository().getLocalCache().getTileIndex();
        // Floors the result at zero. For example, index 3 becomes 2, and index 0 stays 0 instead
        // of going to -1.
        int i2 = atomicInteger.get() - 1;
        if (i2 < 0) {
            i2 = 0;
        }
        // The lowered index is stored before navigateUp runs, so the cache already holds the new
        // value when the previous screen returns.
        atomicInteger.set(i2);
        NavController navController = FragmentNavigation.findNavController(fragment);
        navController.navigateUp();
    }

    public CollectionDetailsDecrementClickListener(CollectionDetailsFragment collectionDetailsFragment) {
        this.fragment = collectionDetailsFragment;
    }
}
