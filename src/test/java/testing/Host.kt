package testing

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media.MediaBrowserServiceCompat
import com.bralevio.v3.rc.service.PlaybackService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What Android's system does for the app and Robolectric leaves to the test: binding the media browser to
 * the playback service (created here as the system would, so its session is live).
 */
object Host {
    fun bindPlaybackService(app: Application): PlaybackService {
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val binder = service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        return service
    }
}
