package testing

import android.content.Intent
import android.media.session.MediaSession
import android.media.session.MediaSessionManager.RemoteUserInfo
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import org.robolectric.Shadows.shadowOf

/**
 * What Android's media system does and Robolectric doesn't: it hands a media session the commands of its
 * controllers (lock screen, notification shade, car) and the keys of a headset. Robolectric's controllers
 * reach no session, so the command goes the way the system's binder call goes, through MediaSession's
 * dispatch to the session's callback.
 */
object MediaSystem {
    private val dispatch = MediaSession::class.java.getDeclaredMethod(
        "postToCallback", RemoteUserInfo::class.java, Int::class.javaPrimitiveType, Any::class.java, Bundle::class.java,
    ).apply { isAccessible = true }

    private fun command(name: String) = Class.forName("android.media.session.MediaSession\$CallbackMessageHandler")
        .getDeclaredField(name).apply { isAccessible = true }.getInt(null)

    /** A controller's command: "MSG_PLAY", "MSG_PAUSE", "MSG_STOP", "MSG_NEXT", "MSG_PREVIOUS"... */
    fun send(session: MediaSessionCompat, name: String, argument: Any? = null) {
        dispatch.invoke(session.mediaSession as MediaSession, RemoteUserInfo("com.android.systemui", 0, 0), command(name), argument, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A headset key pressed and let go. */
    fun press(session: MediaSessionCompat, keyCode: Int) {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            send(session, "MSG_MEDIA_BUTTON", Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, keyCode)))
        }
    }
}
