/*
 * Turns a one-argument function into a lifecycle Observer for the splash screen, passing each
 * emitted value to it unchanged. The function is null-checked on every change, so a null one fails
 * at the first emission.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.activity.SplashActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SplashObserver implements Observer {
    public final Function1 callback;

    public SplashObserver(Function1 stateCallback) {
        callback = stateCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.callback;
        int i = SplashActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
