/*
 * Adapts a MainActivity event callback to a lifecycle Observer: each emitted value is passed
 * unchanged to the stored function. The callback is null-checked on every change, so a null
 * callback fails at the first emission.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.activity.MainActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityCallbackObserver implements Observer {
    public final Function1 callback;

    public MainActivityCallbackObserver(MainActivity.EventCallback eventCallback) {
        callback = eventCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.callback;
        int i = MainActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
