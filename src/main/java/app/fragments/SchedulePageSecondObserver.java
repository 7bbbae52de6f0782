/*
 * Turns a one-argument function into a LiveData Observer for schedule page actions. Every emitted
 * value goes straight to the stored callback.
 */
package app.fragments;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.SchedulePageFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SchedulePageSecondObserver implements Observer {
    public final Function1 callback;

    @Override
    public final void onChanged(Object obj) {
        Function1 callback = this.callback;
        int i = SchedulePageFragment.PLACEHOLDER_VALUE;
        // A null callback throws here instead of letting actions drop silently.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(obj);
    }

    public SchedulePageSecondObserver(Function1 actionObserver) {
        this.callback = actionObserver;
    }
}
