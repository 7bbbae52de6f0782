/*
 * Adapts a one-argument function to a lifecycle Observer for the search page, forwarding each
 * emitted value unchanged. Both branches selected by kind null-check the callback and then invoke
 * it with the value, so kind 0 and any other kind behave the same.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.fragment.SearchFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchPageObserver implements Observer {
    public final int kind;
    public final Function1 callback;

    public SearchPageObserver(int i, Function1 function1) {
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
                int i = SearchFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            }
        }
    }
}
