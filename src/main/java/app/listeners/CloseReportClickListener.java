/*
 * Closes the report-problem screen when the view is clicked, by calling finish() on the activity
 * given at construction; the activity is null-checked at click time, so a null one fails on the
 * click, not when the listener is built.
 */
package app.listeners;

import android.view.View;

import com.bralevio.v3.rc.activity.ReportProblemActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CloseReportClickListener implements View.OnClickListener {
    public final ReportProblemActivity activity;

    public CloseReportClickListener(ReportProblemActivity reportProblemActivity) {
        this.activity = reportProblemActivity;
    }

    @Override
    public final void onClick(View view) {
        ReportProblemActivity reportProblemActivity = this.activity;
        int i = ReportProblemActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(reportProblemActivity, "this$0");
        reportProblemActivity.finish();
    }
}
