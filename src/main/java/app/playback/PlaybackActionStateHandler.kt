package app.playback

import android.os.Build
import android.util.Log
import com.bralevio.v3.rc.service.ActionState
import com.bralevio.v3.rc.service.PlaybackService
import media.SessionTokenTask

/**
 * Applies each ActionState to the PlaybackService; Idle deliberately does nothing.
 */
class PlaybackActionStateHandler(private val receiver: PlaybackService) :
    (ActionState) -> Unit {
    override fun invoke(actionState: ActionState) {
        when (actionState) {
            ActionState.Idle -> {}
            is ActionState.Stop ->{
                receiver.stopForegroundService(actionState.serviceId)
            }
            is ActionState.SetSession -> {
                // SetSession may run only once. A null token or an already set sessionToken throws
                // before any state changes.
                val token = requireNotNull(actionState.token) { "Session token may not be null" }
                check(receiver.sessionToken == null) { "The session token has already been set" }
                receiver.sessionToken = token
                // The task is posted, so it runs later on that handler's thread, after
                // sessionToken is stored.
                receiver.serviceImpl.outer.handler.post(
                    SessionTokenTask(receiver.serviceImpl, token)
                )

            }
            is ActionState.Notify -> {
                val notification = actionState.notification
                Log.d("APP_V3", ":${receiver.logTag}: PlaybackService: Trying to start service foreground with notification", null)
                receiver.viewModel.foregroundStarted.set(true)
                // Both branches use notification id 18650; only API 29+ passes a service type.
                if (Build.VERSION.SDK_INT >= 29) {
                    // 2 is the media playback foreground service type
                    receiver.startForeground(18650, notification, 2)
                } else {
                    receiver.startForeground(18650, notification)
                }
            }
        }
    }
}
