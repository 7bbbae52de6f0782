/*
 * Reports the music stream volume through volumeFlow each time the observed content changes, once
 * registered with a content resolver. The read happens on the callback's thread; the emit runs on
 * an IO coroutine, because emitting into a flow with no buffer suspends until every collector
 * takes the value.
 */
package app.player

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

// Observes volume changes
class VolumeContentObserver(context: Context) : ContentObserver(null) {

    private val scope = CoroutineScope(Dispatchers.IO)

    val resolver = context.contentResolver
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // Emits the music stream volume on every change
    val volumeFlow = MutableSharedFlow<Int>()

    /**
     * Changes made through this observer itself are not delivered back to it.
     */
    override fun deliverSelfNotifications(): Boolean {
        return false
    }

    override fun onChange(selfChange: Boolean) {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // Each change starts its own coroutine, and the value is lost if nothing collects.
        scope.launch {
            volumeFlow.emit(currentVolume)
        }
    }
}
