package host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.activity.SplashActivity
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import testing.Host

/**
 * Starts the app the way its users do, with Robolectric as Android's host: the stand-in server is started and
* the app pointed at it before the app starts, the playback service bound, the launcher activity is launched and, when it starts the main screen, that one too
 * (the host's part: Robolectric records started activities instead of running them). Once the main screen
 * shows its content, a picture of it is saved to target/screen.png and the texts it shows are printed.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StubServer.start()
            System.setProperty("nobex.server.url", server.baseUrl)
        }
    }

    @Test
    fun start() {
        try {
            Host.bindPlaybackService(RuntimeEnvironment.getApplication())
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val next = waitFor { app.nextStartedActivity } ?: error("the splash screen did not open the main screen")
            val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible()
            val root = main.get().window.decorView
            // The hero comes first and the sections of tiles after it: wait until the page has settled.
            var shown = emptyList<String>()
            var since = System.currentTimeMillis()
            waitFor {
                val now = texts(root)
                if (now != shown) { shown = now; since = System.currentTimeMillis() }
                true.takeIf { shown.size > 5 && System.currentTimeMillis() - since > 1500 }
            }
            splash.pause().stop()

            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screen.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Main screen saved to $file")
            println("Texts shown:")
            texts(root).forEach { println("  $it") }
        } finally {
            server.stop()
        }
    }

    private fun <T> waitFor(timeoutMs: Long = 20_000, value: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return value()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
