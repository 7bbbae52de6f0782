/*
 * Back presses set the web view model's load state to IdleState, which ActionStateObserver handles
 * as back navigation.
 */
package app.listeners

import androidx.activity.OnBackPressedCallback

import com.bralevio.v3.rc.activity.WebViewActivity
import app.viewmodel.WebViewModel

class WebViewBackCallback(private val activity: WebViewActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.viewModel.stateFlow.value = WebViewModel.LoadState.IdleState
    }

}
