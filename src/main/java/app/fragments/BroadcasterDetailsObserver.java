/*
 * Bridges a Kotlin one-argument function to an androidx LiveData Observer for the broadcaster
 * details screen. Each changed value is passed unchanged to the stored callback, which then does
 * the real handling.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.BroadcasterDetailsFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BroadcasterDetailsObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int i = BroadcasterDetailsFragment.DEFAULT_STATE;
        // Throws if the callback is null, so a missing handler fails on the first change instead
        // of dropping values silently.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public BroadcasterDetailsObserver(Function1 broadcasterDetailsHandler) {
        this.callback = broadcasterDetailsHandler;
    }
}
