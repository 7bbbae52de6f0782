/*
 * Opens WebViewActivity with an Intent carrying a url under the screen's extra key. It checks that
 * both the view model's state and the WebView hold that url, and that a back press finishes the
 * screen.
 */
package app.viewmodel

import android.content.Intent
import android.webkit.WebView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The in-app web page: WebViewActivity's view model holds its url and its back state. */
class WebViewModelTest : ViewModelTest() {

    @Test
    fun theScreensUrlIsLoadedAndBackLeavesThePage() {
        val url = "${server.baseUrl}img/about.png"
        val intent = Intent(app, WebViewActivity::class.java).putExtra("web.view.fragment.url.key", url)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, screen.getWebViewModel().state.value!!.url)
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertFalse(screen.isFinishing)

        // The back press goes through the dispatcher as a back gesture would, and the wait lets
        // the screen finish after the looper has run.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil(1_000) { screen.isFinishing })
    }
}
