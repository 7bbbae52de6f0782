package com.bralevio.v3.rc.fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import testing.ScreenTest

@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class CollectionDetailsFragmentTest : ScreenTest() {

    @Test
    fun tappingAnEpisodePlaysItInTheOpenedPlayer() {
        val home = startHome()
        click("History Hour", section(home, "Podcasts"))
        val page = waitForPage<CollectionDetailsFragment>()
        waitForTexts("Roads of Salt") { page.view!! }
        val earlier = server.events("onPlay").size

        click("Roads of Salt", page.view!!)
        // The player opens once the view model hears that playback started, which may follow the request; the
        // player starts as device time passes.
        stepUntil(timeoutMs = 30_000) { server.events("onPlay").size > earlier && activity.playerBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        assertEquals("Roads of Salt", server.events("onPlay").drop(earlier).first().args["onDemandShowName"])
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.playerBottomSheetBehavior.state)
    }
}
