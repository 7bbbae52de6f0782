package notification

import app.listeners.PushTokenHandler
import com.google.firebase.messaging.FirebaseMessaging

object PushTokenRegistrar {
    @JvmField
    var registered = false

    @JvmStatic
    fun fetchToken(handler: PushTokenHandler) {
        // The handler receives the finished task whether the token fetch succeeded or failed.
        FirebaseMessaging
        .getInstance()
        .token
        .addOnCompleteListener{ task -> handler.handlePushTokenReceived(task) }
    }
}
