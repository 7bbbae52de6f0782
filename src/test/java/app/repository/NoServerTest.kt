/*
 * Runs the app's repository against a local port that nothing listens on. A system property set
 * before the class's tests and cleared after them gives the server URL. A registration request
 * must then end in a Failure.
 */
package app.repository

import android.os.Looper
import app.domain.ApiEndpoint
import com.bralevio.v3.di.NobexApplication
import com.bralevio.v3.rc.repository.response.Failure
import java.net.ServerSocket
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app pointed at a port of this machine that nothing listens on. */
@RunWith(RobolectricTestRunner::class)
class NoServerTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtNothing() {
            // Binding port 0 gets a free port from the OS. Closing the socket at once leaves that
            // port unused, so connections to it are refused.
            val port = ServerSocket(0).use { it.localPort }
            // The property must be set before any test of the class runs, because the app reads it
            // when it builds its container.
            System.setProperty("nobex.server.url", "http://127.0.0.1:$port/")
        }

        @JvmStatic
        @AfterClass
        fun clear() {
            System.clearProperty("nobex.server.url")
        }
    }

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    @Test
    fun noReplyIsAFailure() {
        val app = RuntimeEnvironment.getApplication() as NobexApplication
        val repository = app.di.direct.instance<NobexRepository>()
        // The request runs on an IO thread while this thread keeps the main looper idle, so any
        // work the request posts to the main thread can run. The loop sleeps 20 ms between idles.
        val result = GlobalScope.async(Dispatchers.IO) {
            repository.requestModel("test", ApiEndpoint.REGISTRATION, true)
        }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(result.getCompleted() is Failure)
    }
}
