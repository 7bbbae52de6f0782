package notification

import app.listeners.PushTokenHandler
import app.logging.AppLogger
import com.google.firebase.messaging.FirebaseMessaging

object PushTokenRegistrar {
    @JvmField
    var registered = false

    @JvmStatic
    fun fetchToken(handler: PushTokenHandler) {
        // The handler receives the token once the fetch succeeded; a failed fetch is only logged.
        FirebaseMessaging
        .getInstance()
        .token
        .addOnCompleteListener{ task -> if (task.isSuccessful) handler(task.result) else AppLogger.error("Push token fetch failed", task.exception) }
    }
}
