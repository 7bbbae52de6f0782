/*
 * Starts and stops PlaybackService from the given context. On Android 8.0 and later it is started
 * as a foreground service, so the service must call startForeground soon after it starts.
 */
package app.state

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.bralevio.v3.rc.service.PlaybackService

class PlaybackStarter(private val context: Context) {

    fun startPlayback() {
        Log.d("NOBEX_V3", ":Start playback", null)
        val intent = Intent(context, PlaybackService::class.java)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    fun stop() {
        context.stopService(Intent(context, PlaybackService::class.java))
    }
}
