/*
 * Wraps a one-argument function as a lifecycle Observer for web-view data, forwarding each emitted
 * value unchanged. The function is null-checked on every change, so a null one fails at the first
 * emission.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.activity.WebViewActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewDataObserver implements Observer {
    public final Function1 callback;

    public WebViewDataObserver(Function1 webViewDataCallback) {
        callback = webViewDataCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.callback;
        int i = WebViewActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
