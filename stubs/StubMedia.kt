// A stand-in for the app's server, for local runs and tests only: the audio and images it serves,
// made in code (a WAV tone for every stream, a one-colour PNG for every image).
package stubs

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32
import java.util.zip.Deflater
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

object StubMedia {

    private const val SAMPLE_RATE = 22050
    private const val SECONDS = 3
    /** A live stream never ends: its tone outlasts any recording, so a position taken from a recording lies within it. */
    private const val LIVE_SECONDS = 60
    /**
     * A live show's DVR recording holds the show so far: shorter than its live stream, but past the middle of it,
     * so that a position taken from the live stream's first half lies within it.
     */
    private const val DVR_SECONDS = 45

    /** A mono 16-bit PCM WAV: a sine tone whose pitch depends on [name], fading in and out. */
    fun wav(name: String): ByteArray {
        val frequency = 220.0 + abs(name.hashCode() % 440)
        val samples = SAMPLE_RATE * when {
            name.startsWith("live-") -> LIVE_SECONDS
            name.startsWith("dvr-") -> DVR_SECONDS
            else -> SECONDS
        }
        val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        data.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        data.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) {
            val fade = minOf(1.0, i / 2000.0, (samples - i) / 2000.0)
            val value = sin(2 * PI * frequency * i / SAMPLE_RATE) * fade * 0.3 * Short.MAX_VALUE
            data.putShort(value.toInt().toShort())
        }
        return data.array()
    }

    /** A 16x16 PNG of one colour taken from [name]. */
    fun png(name: String): ByteArray {
        val size = 16
        val rgb = name.hashCode()
        val raw = ByteArrayOutputStream()
        repeat(size) {
            raw.write(0) // filter: none
            repeat(size) { raw.write(rgb shr 16 and 0xff); raw.write(rgb shr 8 and 0xff); raw.write(rgb and 0xff) }
        }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val compressed = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer))
        deflater.end()

        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        val header = ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array()
        chunk(out, "IHDR", header)
        chunk(out, "IDAT", compressed.toByteArray())
        chunk(out, "IEND", ByteArray(0))
        return out.toByteArray()
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, body: ByteArray) {
        val stream = DataOutputStream(out)
        stream.writeInt(body.size)
        val typeBytes = type.toByteArray()
        stream.write(typeBytes)
        stream.write(body)
        val crc = CRC32().apply { update(typeBytes); update(body) }
        stream.writeInt(crc.value.toInt())
    }
}
