/*
 * On click, writes IdleState into the load-state holder that the web-view screen's view model
 * exposes, resetting the screen's load state. The activity is null-checked first, so a listener
 * built with a null activity fails on the click.
 */
package app.listeners;

import android.view.View;

import com.bralevio.v3.rc.activity.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.WebViewModel;

public final class WebViewClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewClickListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        WebViewActivity webViewActivity = this.activity;
        int i = WebViewActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(webViewActivity, "this$0");
        webViewActivity.getWebViewModel().getStateFlow().setValue(WebViewModel.LoadState.IdleState.INSTANCE);
    }
}
