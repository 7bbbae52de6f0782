/*
 * Adapts a one-argument function to a lifecycle Observer, forwarding each emitted value unchanged.
 * The kind field selects between two branches that do the same work: both null-check the callback
 * and invoke it with the value. Kind 0 and every other kind therefore give the same result.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.activity.ReportProblemActivity;
import com.bralevio.v3.rc.fragment.SettingsFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReportProblemObserver implements Observer {
    public final int kind;
    public final Function1 callback;

    public ReportProblemObserver(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any kind other than 0 takes the default branch; because both branches behave alike, a
        // new kind needs its own case only if its handling must differ.
        switch (kind) {
            case 0: {
                Function1 function = callback;
                int i = ReportProblemActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            default: {
                Function1 function = callback;
                int i = SettingsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
        }
    }
}
