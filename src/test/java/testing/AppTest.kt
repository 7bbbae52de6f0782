package testing

import com.bralevio.v3.di.NobexApplication
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import stubs.StubServer

/**
 * Base of the tests that run the app: starts the stand-in server for the test class, points the app's
 * server address at it, and hands out the app's own objects from the DI container NobexApplication builds.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer.start()
            System.setProperty("nobex.server.url", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            System.clearProperty("nobex.server.url")
        }
    }

    val app: NobexApplication
        get() = RuntimeEnvironment.getApplication() as NobexApplication

    inline fun <reified T : Any> inject(): T = app.di.direct.instance()

    /**
     * Runs the main looper until [done] holds or [timeoutMs] passes (work on other threads goes on meanwhile).
     * The default leaves room for a loaded machine, where the player takes a while to start.
     */
    fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Lets device time pass in steps of [stepMs] until [done] holds (or [timeoutMs] of real time passed):
     * ExoPlayer's playback thread and [DeviceAudioTrack] go on only as device time passes.
     */
    fun stepUntil(stepMs: Long = 10, timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    /**
     * Runs a suspending call of the app off the main thread while the main looper keeps turning, as on a
     * device (the app's view models collect its flows on the main thread).
     */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    fun <T> call(block: suspend () -> T): T {
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        check(idleUntil { result.isCompleted }) { "the call did not complete" }
        return result.getCompleted()
    }
}
