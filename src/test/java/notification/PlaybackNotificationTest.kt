package notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.os.Looper
import app.state.PlaybackStarter
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.service.PlaybackService
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import player.PlayerAction
import player.playlist.ShowPlaylist
import testing.PlayerTest

/**
 * The media-style notification of the playback service (NotificationHelper), and its buttons, which go
 * through androidx's MediaButtonReceiver to the service as a device's notification shade sends them.
 */
class PlaybackNotificationTest : PlayerTest() {

    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun shown(): Notification = shadowOf(notifications).getNotification(NotificationHelper.NOTIFICATION_ID)

    /** The buttons of the notification shown now (none before it is first posted). */
    private fun buttons() = shadowOf(notifications).getNotification(NotificationHelper.NOTIFICATION_ID)?.actions.orEmpty().map { it.title.toString() }

    @Test
    fun showsTheShowPlayingWithButtonsThatControlIt() {
        inject<PlaybackStarter>().startPlayback()
        val service = Robolectric.buildService(PlaybackService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        service.onBind(Intent(PlaybackService.SERVICE_INTERFACE))
        var startId = 1
        /** A button of the notification pressed: its intent reaches the service as the system starts it with it. */
        fun press(button: String) {
            // The notification is posted again as the player's state changes, at times without its buttons.
            assertTrue(idleUntil { button in buttons() })
            shown().actions.first { it.title == button }.actionIntent.send()
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(app).nextStartedService
            assertEquals(Intent.ACTION_MEDIA_BUTTON, intent.action)
            service.onStartCommand(intent, 0, ++startId)
        }

        val show = listenAgain().first()
        call { player.initializePlaylist(ShowPlaylist(listOf(show))) }
        act(PlayerAction.PLAY)
        assertTrue(stepUntil { player.isPlaying() })
        assertTrue(idleUntil { buttons() == listOf("Pause", "stop") })
        val extras = shown().extras
        assertEquals(show.name, extras.getString(Notification.EXTRA_TITLE))
        assertEquals(player.mediaSession.session!!.sessionToken.token, extras.getParcelable<MediaSession.Token>(Notification.EXTRA_MEDIA_SESSION))
        assertEquals(MainActivity::class.java.name, shadowOf(shown().contentIntent).savedIntent.component!!.className)

        press("Pause")
        assertTrue(idleUntil { !exo()!!.playWhenReady })
        assertTrue(idleUntil { buttons() == listOf("Play", "stop") })
        press("Play")
        assertTrue(idleUntil { exo()!!.playWhenReady })
        assertTrue(stepUntil { player.isPlaying() })
        press("stop")
        assertTrue(idleUntil { exo()!!.playbackState == Player.STATE_IDLE })
        assertTrue(idleUntil { shadowOf(service).isStoppedBySelf })
    }
}
