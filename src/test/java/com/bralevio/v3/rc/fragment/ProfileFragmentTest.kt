package com.bralevio.v3.rc.fragment

import android.view.View
import auth.AuthUtil
import com.bralevio.galatz.rc.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import testing.Host
import testing.ScreenTest

/** The profile page's sign-in (Google's sign-in screen played by the test's host), favourites and logout. */
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class ProfileFragmentTest : ScreenTest() {

    /** Opens the profile page, taps its sign-in card and answers Google's sign-in screen; returns once signed in. */
    private fun signIn(): ProfileFragment {
        startHome()
        val profile = openTab(R.id.profileFragment) as ProfileFragment
        click("Sign in to keep your favourites", profile.view!!)
        check(idleUntil { Host.answerSignIn(activity, "listener@example.com") }) { "the app did not start Google's sign-in" }
        check(idleUntil { profile.authorizeContainer.isShown }) { "the page did not switch to the personal area" }
        return profile
    }

    @Test
    fun theSignInCardSignsTheUserInAndThePageAsksForTheirPersonalArea() {
        val profile = signIn()
        assertEquals(View.GONE, profile.unAuthorizeContainer.visibility)
        assertTrue(idleUntil { "personalArea" in server.requests })
        assertEquals("listener@example.com", inject<AuthUtil>().currentUser()!!.email)
    }

    @Test
    fun aSignedInUserLikesAnEpisodeInThePlayerAndFindsItOnTheProfilePage() {
        signIn()
        val home = openTab(R.id.homeFragment) as HomeFragment
        waitForTexts("Science Weekly")
        click("Science Weekly", section(home, "Podcasts"))
        val page = waitForPage<CollectionDetailsFragment>()
        waitForTexts("Black Holes Explained") { page.view!! }
        click("Black Holes Explained", page.view!!)
        val like = activity.findViewById<View>(R.id.enhancedPlayer).findViewById<View>(R.id.favoritesIcon)
        assertTrue("the like shows on an episode", idleUntil { like.isShown })
        like.performClick()
        // The episodes are short, so the player may have gone on to the next one: the one liked is the one playing.
        assertTrue(idleUntil { server.favorites.values.flatten().isNotEmpty() })
        val liked = server.favorites.values.flatten().single().title

        activity.playerBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        val profile = openTab(R.id.profileFragment)
        assertTrue(waitForTexts("Favourites", liked) { profile.view!! }.contains(liked))
    }

    @Test
    fun logOutInTheSettingsSignsTheUserOutAndItsRowGoes() {
        signIn().settingImageView.performClick()
        val page = waitForPage<SettingsFragment>()
        waitForTexts("Log out") { page.view!! }
        click("Log out", page.view!!)
        assertTrue(idleUntil { "Log out" !in texts(page.view!!) })
        assertFalse(inject<AuthUtil>().isLoggedIn())
    }
}
