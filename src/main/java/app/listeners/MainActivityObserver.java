/*
 * Adapts a MainActivity view-state callback to a lifecycle Observer, passing each emitted value
 * unchanged to the stored function. The callback is null-checked on every change, so a null one
 * fails at the first emission.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.activity.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityObserver implements Observer {
    public final Function1 callback;

    public MainActivityObserver(MainActivity.ViewStateCallback viewStateCallback) {
        callback = viewStateCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.callback;
        int i = MainActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
