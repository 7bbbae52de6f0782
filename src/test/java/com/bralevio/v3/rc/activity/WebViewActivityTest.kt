/*
 * Checks that an in-app link tile on the home page starts WebViewActivity with the tile's URL in
 * its extra. It then builds the activity on that captured intent, so the WebView's loaded URL can
 * only match if the extra is read and loaded as it was written.
 */
package com.bralevio.v3.rc.activity

import android.webkit.WebView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ScreenTest

@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class WebViewActivityTest : ScreenTest() {

    @Test
    fun anInAppLinkTileOnTheHomePageOpensItsPageInTheWebView() {
        val home = startHome()
        val url = "${server.baseUrl}img/news.png"
        home.HomeListener().onTileClick(TileModel(item = TileItemModel("web", "news", "News", clickUrl = url)), null)
        val next = started(WebViewActivity::class.java)!!
        assertEquals(url, next.getStringExtra("web.view.fragment.url.key"))

        // The activity is built from the intent the home page sent rather than a new one, so this
        // step depends on the extra checked just above.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
