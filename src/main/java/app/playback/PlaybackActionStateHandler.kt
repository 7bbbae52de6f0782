/*
 * Turns each ServiceCommand into calls on the wrapped PlaybackService. Being a plain
 * (ServiceCommand) -> Unit function, it can be handed to anything that emits commands. It keeps no
 * state of its own, and every effect lands on the receiver.
 */
package app.playback

import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import com.bralevio.v3.rc.service.ServiceCommand
import com.bralevio.v3.rc.service.PlaybackService
import notification.NotificationHelper

/**
 * Applies each ServiceCommand to the PlaybackService; Idle deliberately does nothing.
 */
class PlaybackActionStateHandler(private val receiver: PlaybackService) :
    (ServiceCommand) -> Unit {
    override fun invoke(actionState: ServiceCommand) {
        when (actionState) {
            ServiceCommand.Idle -> {}
            is ServiceCommand.StopService ->{
                receiver.stopForegroundService(actionState.serviceId)
            }
            is ServiceCommand.SetSessionToken -> {
                // requireNotNull throws IllegalArgumentException for a null token, and check
                // throws IllegalStateException when a token is already present, so the session
                // token can be assigned only once per service.
                val token = requireNotNull(actionState.token) { "Session token may not be null" }
                check(receiver.sessionToken == null) { "The session token has already been set" }
                receiver.sessionToken = token

            }
            is ServiceCommand.NotifyService -> {
                val notification = actionState.notification
                Log.d("APP_V3", ":${receiver.logTag}: PlaybackService: Trying to start service foreground with notification", null)
                // The playback-active flag is set before startForeground runs, so it is already
                // true even if entering the foreground fails.
                receiver.viewModel.isPlaybackActive.set(true)
                // From API 29 on, the three-argument overload declares the media-playback
                // foreground service type; older levels fall back to the two-argument call.
                if (Build.VERSION.SDK_INT >= 29) {
                    receiver.startForeground(NotificationHelper.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    receiver.startForeground(NotificationHelper.NOTIFICATION_ID, notification)
                }
            }
        }
    }
}
