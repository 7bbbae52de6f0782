/*
 * Wraps a one-argument function as a LiveData Observer that serves two uses, selected by kind.
 * Both branches do the same thing: they null-check the callback and pass the changed value to it
 * unchanged.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.HomeFragment;
import com.bralevio.v3.rc.service.PlaybackService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class HomeOrPlaybackObserver implements Observer {
    public final int kind;
    public final Function1 callback;

    /**
     * kind is read only to pick a branch. Because the branches behave alike, any int value gives
     * the same forwarding.
     */
    public HomeOrPlaybackObserver(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Function1 callback = this.callback;
                int i = HomeFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                Function1 callback2 = this.callback;
                // This path has the same null check and hand-off as case 0, and it throws if the
                // callback is null.
                Intrinsics.checkNotNullParameter(callback2, "$tmp0");
                callback2.invoke(obj);
                return;
        }
    }
}
