package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.concurrent.atomic.AtomicBoolean
import pairing.PairHelper

/**
 * Holds the receiver for headphones events: when the audio output is about to fall back to the speaker
 * (AUDIO_BECOMING_NOISY), playback is paused. PlaybackServiceViewModel registers it while playing and
 * unregisters it on stop.
 */
class BroadcastHelper(val context: Context, private val pairHelper: PairHelper) {
    val tag: String = "BroadcastHelper"

    /** Whether [receiver] is registered now; unregistering one that is not registered throws. */
    val isRegistered = AtomicBoolean(false)

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "android.media.AUDIO_BECOMING_NOISY") pairHelper.onHeadphonesDisconnected()
        }
    }
}
