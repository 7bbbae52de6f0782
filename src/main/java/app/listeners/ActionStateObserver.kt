package app.listeners

import com.bralevio.v3.rc.activity.WebViewActivity

import app.viewmodel.WebViewViewModel

class ActionStateObserver(private val receiver: WebViewActivity): (WebViewViewModel.ActionState)->Unit{
    override fun invoke(state: WebViewViewModel.ActionState) {
        // DefaultState is ignored. IdleState steps back one WebView page when possible, otherwise
        // finishes the activity.
        if (state != WebViewViewModel.ActionState.DefaultState){
            when(state){
                WebViewViewModel.ActionState.IdleState -> {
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
