/*
 * Bridges a one-argument function to a LiveData Observer for settings view state. Each change is
 * passed unchanged to the callback.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.SettingsFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int i = SettingsFragment.DEFAULT_VALUE;
        // Throws if the callback is null, so a missing handler fails on the first change.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public SettingsObserver(Function1 viewStateObserver) {
        this.callback = viewStateObserver;
    }
}
