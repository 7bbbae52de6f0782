/*
 * Wraps a one-argument function as a lifecycle Observer for report-problem data, forwarding each
 * emitted value unchanged. The function is null-checked on every change, so a null one fails at
 * the first emission.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.bralevio.v3.rc.activity.ReportProblemActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ReportProblemDataObserver implements Observer {
    public final Function1 callback;

    public ReportProblemDataObserver(Function1 reportProblemDataCallback) {
        callback = reportProblemDataCallback;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 function = this.callback;
        int i = ReportProblemActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
