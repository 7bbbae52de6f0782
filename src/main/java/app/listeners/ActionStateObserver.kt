/*
 * Turns the web view model's IdleState into a back navigation. The web view goes back one history
 * entry when it can; otherwise the activity finishes. Every other load state is ignored.
 */
package app.listeners

import com.bralevio.v3.rc.activity.WebViewActivity

import app.viewmodel.WebViewModel

class ActionStateObserver(private val receiver: WebViewActivity): (WebViewModel.LoadState)->Unit{
    override fun invoke(state: WebViewModel.LoadState) {
        if (state != WebViewModel.LoadState.EmptyState){
            when(state){
                WebViewModel.LoadState.IdleState -> {
                    if (receiver.webView != null && receiver.webView!!.canGoBack()){
                        receiver.webView?.goBack()
                        return
                    }
                    receiver.finish()
                    return
                }
                else -> {}
            }
        }
    }
}
