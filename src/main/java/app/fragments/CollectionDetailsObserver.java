/*
 * Wraps a Kotlin one-argument function as a LiveData Observer for collection details tile state.
 * Each change is forwarded unchanged to the stored callback.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.CollectionDetailsFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionDetailsObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int i = CollectionDetailsFragment.INITIAL_INDEX;
        // Throws if the callback is null, so a missing handler shows up on the first change.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public CollectionDetailsObserver(Function1 tileViewStateObserver) {
        this.callback = tileViewStateObserver;
    }
}
