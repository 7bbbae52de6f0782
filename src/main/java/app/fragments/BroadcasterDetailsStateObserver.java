/*
 * Adapts a Kotlin one-argument function into a LiveData Observer for broadcaster details view
 * state. Every emitted value is handed straight to the stored callback with no filtering or
 * conversion.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.BroadcasterDetailsFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BroadcasterDetailsStateObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int i = BroadcasterDetailsFragment.DEFAULT_STATE;
        // A null callback throws here, so the observer fails on the first emission rather than
        // swallowing it.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public BroadcasterDetailsStateObserver(Function1 viewStateHandler) {
        this.callback = viewStateHandler;
    }
}
