/*
 * Loads each emitted view state's URL into the activity's web view; nothing happens while the web
 * view is null.
 */
package app.listeners

import com.bralevio.v3.rc.activity.WebViewActivity

import app.viewmodel.WebViewModel as WebViewViewModel

class WebViewStateObserver(private val receiver: WebViewActivity) : (WebViewViewModel.ViewState) -> Unit {
    override fun invoke(state: WebViewViewModel.ViewState) {
        receiver.webView?.loadUrl(state.url)
    }
}
