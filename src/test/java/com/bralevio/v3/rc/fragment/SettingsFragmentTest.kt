/*
 * Reaches settings through the profile's gear. It checks that the Autoplay switch is written to
 * LocalSettings and that the report row starts ReportProblemActivity. Back must then show the
 * profile page again.
 */
package com.bralevio.v3.rc.fragment

import android.view.View
import app.state.LocalSettings
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.ReportProblemActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.annotation.Config
import testing.ScreenTest

@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class SettingsFragmentTest : ScreenTest() {

    @Test
    fun theProfilesGearOpensTheSettingsWhereASwitchIsStoredAndTheReportRowOpensItsScreen() {
        startHome()
        (openTab(R.id.profileFragment) as ProfileFragment).settingImageView.performClick()
        val page = waitForPage<SettingsFragment>()
        waitForTexts("Autoplay", "Report a problem") { page.view!! }

        click("Autoplay", page.view!!)
        // The read defaults to true, so false proves a value was stored. One tap turns Autoplay
        // off from that default.
        assertFalse(inject<LocalSettings>().preferences.getBoolean("nobex.preferences.auto.play.key", true))

        click("Report a problem", page.view!!)
        assertNotNull(started(ReportProblemActivity::class.java))

        page.view!!.findViewById<View>(R.id.backImage).performClick()
        // The exact class is compared, so any other page, or a subclass, fails.
        idleUntil { this.page is ProfileFragment }
        assertEquals(ProfileFragment::class.java, this.page.javaClass)
    }
}
