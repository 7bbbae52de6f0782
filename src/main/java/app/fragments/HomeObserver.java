/*
 * Turns a Kotlin one-argument function into a LiveData Observer for home screen action state. Each
 * changed value goes to the callback unchanged.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.HomeFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class HomeObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int i = HomeFragment.INITIAL_POSITION;
        // A null callback throws here instead of silently ignoring the change.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public HomeObserver(Function1 actionStateObserver) {
        this.callback = actionStateObserver;
    }
}
