/*
 * Checks the email typed into the report screen when its send button is clicked and publishes the
 * result to the view model's live data as EMPTY, VALID or INVALID, which observers of that live
 * data react to. The click itself sends nothing; it only logs and classifies the text.
 */
package app.listeners;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.bralevio.v3.rc.activity.ReportProblemActivity;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import model.EmailState;
import util.MessageFormatter;
import app.viewmodel.ProgressTimerViewModel;

public final class EmailValidateClickListener implements View.OnClickListener {
    public final ReportProblemActivity activity;

    public EmailValidateClickListener(ReportProblemActivity reportProblemActivity) {
        this.activity = reportProblemActivity;
    }

    @Override
    public final void onClick(View view) {
        ReportProblemActivity reportProblemActivity = this.activity;
        int i = ReportProblemActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(reportProblemActivity, "this$0");
        Log.d("APP_V3",
                ":" + MessageFormatter.concat(new StringBuilder(), reportProblemActivity.tag, ": Send Report button clicked. Validate email", "message"),
                null);
        ProgressTimerViewModel viewModel = reportProblemActivity.getViewModel();
        AppCompatEditText editText = reportProblemActivity.emailEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emailEditText");
            throw null;
        } else {
            // String.valueOf turns a null Editable into the text "null", which then fails the
            // pattern and yields INVALID rather than EMPTY.
            String email = String.valueOf(editText.getText());
            viewModel.getClass();
            // Empty text returns before the pattern runs, so an empty field reports EMPTY, not
            // INVALID.
            if (TextUtils.isEmpty(email)) {
                viewModel.detailsLiveData.setValue(EmailState.EMPTY);
                return;
            }
            if (Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}").matcher(email).matches()) {
                viewModel.detailsLiveData.setValue(EmailState.VALID);
            } else {
                viewModel.detailsLiveData.setValue(EmailState.INVALID);
            }
        }
    }
}
