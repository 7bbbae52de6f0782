/*
 * Adapts a one-argument function to a lifecycle Observer for the profile page, forwarding each
 * emitted value unchanged. Both branches chosen by kind null-check the callback and invoke it with
 * the value, so kind 0 and any other kind produce the same result.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.ProfileFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchingObserver implements Observer {
    public final int kind;
    public final Function1 callback;

    public SwitchingObserver(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any kind other than 0, negative values included, falls to the default branch.
        switch (kind) {
            case 0: {
                Function1 function = callback;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
            default: {
                Function1 function = callback;
                int i = ProfileFragment.PLACEHOLDER_VALUE;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
        }
    }
}
