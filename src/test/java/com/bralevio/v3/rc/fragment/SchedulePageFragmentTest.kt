/*
 * Opens the schedule from the hero's see-more link and taps a show. It checks that the first
 * onPlay event after the tap names it. Back must then return to the very same HomeFragment
 * instance, not a new one.
 */
package com.bralevio.v3.rc.fragment

import hero.HeroView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.annotation.Config
import testing.ScreenTest

@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class SchedulePageFragmentTest : ScreenTest() {

    @Test
    fun tappingAShowPlaysItAndBackReturnsHome() {
        val home = startHome()
        (home.contentList!!.getChildAt(0) as HeroView).lastPlayedView.seeMoreContainer.performClick()
        val page = waitForPage<SchedulePageFragment>()
        waitForTexts("Midday Magazine", "09:00") { page.view!! }
        // Counting earlier onPlay events lets drop(earlier) skip any playback reported before the
        // tap.
        val earlier = server.events("onPlay").size

        click("Midday Magazine", page.view!!)
        idleUntil { server.events("onPlay").size > earlier }
        assertEquals("Midday Magazine", server.events("onPlay").drop(earlier).first().args["onDemandShowName"])

        page.backImage!!.performClick()
        idleUntil { this.page is HomeFragment }
        assertSame(home, this.page)
    }
}
