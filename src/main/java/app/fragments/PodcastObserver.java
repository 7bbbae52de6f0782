/*
 * Bridges a one-argument function to a LiveData Observer for podcast action state. Each emitted
 * value is passed to the callback unchanged.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.PodcastFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PodcastObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int i = PodcastFragment.DEFAULT_ARG;
        // Throws if the callback is null, so a missing handler fails at the first emission.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public PodcastObserver(Function1 actionStateObserver) {
        this.callback = actionStateObserver;
    }
}
