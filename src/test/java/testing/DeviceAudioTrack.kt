package testing

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * What a device's audio output does and Robolectric's AudioTrack doesn't: it plays in time. Robolectric
 * takes every write at once and counts it as played, so a stream would play through in no device time.
 * This one plays [AudioTrack.getSampleRate] frames per second of device time (SystemClock) while started,
 * and takes writes only into the room its buffer has left, as a device's track does.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack

    private var written = 0L
    private var playedBeforeStart = 0L
    private var startedAt = -1L

    private val frameSize: Int
        get() = track.channelCount * when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            AudioFormat.ENCODING_PCM_FLOAT, AudioFormat.ENCODING_PCM_32BIT -> 4
            else -> 2
        }

    private fun played(): Long {
        val running = if (startedAt < 0) 0L else (SystemClock.uptimeMillis() - startedAt) * track.sampleRate / 1000
        return minOf(written, playedBeforeStart + running)
    }

    private fun room(size: Int): Int {
        val capacity = track.bufferSizeInFrames.takeIf { it > 0 }?.toLong() ?: (track.sampleRate / 4L)
        val free = (capacity - (written - played())).coerceAtLeast(0) * frameSize
        return minOf(size.toLong(), free).toInt().let { it - it % frameSize }
    }

    private fun counted(result: Int): Int {
        if (result > 0) written += result / frameSize
        return result
    }

    @Implementation
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        counted(super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking))

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int =
        counted(super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes), format, blocking))

    @Implementation
    override fun getPlaybackHeadPosition(): Int = played().toInt()

    @Implementation
    protected fun native_start() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        playedBeforeStart = played()
        startedAt = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        written = 0
        playedBeforeStart = 0
        if (startedAt >= 0) startedAt = SystemClock.uptimeMillis()
    }
}
