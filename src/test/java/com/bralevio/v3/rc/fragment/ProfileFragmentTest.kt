package com.bralevio.v3.rc.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import auth.AuthUtil
import com.bralevio.galatz.rc.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Host
import testing.ScreenTest

/**
 * The profile page's sign-in (Google's sign-in screen played by the test's host), logout, and the favourites that
 * a signed-in user keeps from the player and the pages' hearts.
 */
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

    /** Signs in and opens [title] from the home page's section [section]; returns its page once it shows [shown]. */
    private inline fun <reified T : Fragment> signedInPage(section: String, title: String, shown: String): T {
        signIn()
        val home = openTab(R.id.homeFragment) as HomeFragment
        // The home page fills its list again; a title may show elsewhere first (the hero names a broadcaster).
        val row = { runCatching { section(home, section) }.getOrNull()?.takeIf { title in texts(it) } }
        check(idleUntil { row() != null }) { "the home page's $section did not show $title" }
        click(title, row()!!)
        return waitForPage<T>().also { page -> waitForTexts(shown) { page.view!! } }
    }

    private fun icon(heart: ImageView) = shadowOf(heart.drawable).createdFromResId
    /** The favourites the server keeps for this app (each test's app registers as a new client). */
    private fun kept() = server.favorites(server.clients.last().clientId.toString())

    /** Taps the full player's like once it shows (the player opens as the episode starts, in device time). */
    private fun likeInThePlayer() {
        val like = activity.findViewById<View>(R.id.enhancedPlayer).findViewById<View>(R.id.favoritesIcon)
        assertTrue("the like shows on an episode", stepUntil(timeoutMs = 30_000) { like.isShown })
        like.performClick()
    }

    /** Opens the profile tab and returns whether its favourites list [title]. */
    private fun profileLists(title: String): Boolean {
        val profile = openTab(R.id.profileFragment)
        return waitForTexts("Favourites", title) { profile.view!! }.contains(title)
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
        val page = signedInPage<CollectionDetailsFragment>("Podcasts", "Science Weekly", "Black Holes Explained")
        click("Black Holes Explained", page.view!!)
        likeInThePlayer()
        // The episodes are short, so the player may have gone on to the next one: the one liked is the one playing.
        assertTrue(idleUntil { kept().isNotEmpty() })
        val liked = kept().single().title

        activity.playerBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        assertTrue(profileLists(liked))
    }

    @Test
    fun logOutInTheSettingsSignsTheUserOutAndItsRowGoes() {
        signIn().settingImageView.performClick()
        val page = waitForPage<SettingsFragment>()
        waitForTexts("Log out") { page.view!! }
        click("Log out", page.view!!)
        assertTrue(idleUntil { "Log out" !in texts(page.view!!) })
        assertFalse(inject<AuthUtil>().isLoggedIn())

        val asked = server.requests.count { it == "personalArea" }
        page.view!!.findViewById<View>(R.id.backImage).performClick()
        val profile = waitForPage<ProfileFragment>()
        assertTrue(idleUntil { profile.unAuthorizeContainer.isShown })
        assertFalse(profile.authorizeContainer.isShown)
        assertEquals(asked, server.requests.count { it == "personalArea" })
    }

    @Test
    fun aCollectionsHeartKeepsItOnTheServerAndTheProfilePageAndASecondTapDropsIt() {
        val page = signedInPage<CollectionDetailsFragment>("Podcasts", "History Hour", "Roads of Salt")
        fun heart() = page.view!!.findViewById<ImageView>(R.id.favoriteIcon)

        heart().performClick()
        assertTrue(idleUntil { kept().map { it.rss } == listOf("history") && icon(heart()) == R.drawable.ic_favorite })
        heart().performClick()
        assertTrue(idleUntil { kept().isEmpty() && icon(heart()) == R.drawable.ic_not_favorite })
        heart().performClick()
        assertTrue(idleUntil { kept().isNotEmpty() })
        assertTrue(profileLists("History Hour"))
    }

    @Test
    fun aBroadcastersHeartKeepsItOnTheServerAndTheProfilePage() {
        val page = signedInPage<BroadcasterDetailsFragment>("Broadcasters", "Noa Bar", "Science reporter")
        fun heart() = page.view!!.findViewById<ImageView>(R.id.favoriteBroadcaster)

        heart().performClick()
        assertTrue(idleUntil { kept().map { it.broadcasterId } == listOf("bc-103") && icon(heart()) == R.drawable.ic_favorite })
        assertTrue(profileLists("Noa Bar"))
    }

    @Test
    fun aLikeInThePlayerRedrawsTheEpisodesTileOnThePodcastsPage() {
        signIn()
        val podcasts = openTab(R.id.podcastFragment)
        val list = podcasts.view!!.findViewById<View>(R.id.contentList)
        waitForTexts("Science Weekly", "Black Holes Explained") { list }
        click("Black Holes Explained", list)
        likeInThePlayer()

        fun tileHeart(): ImageView? {
            val title = find(list) { it is TextView && it.text.toString() == "Black Holes Explained" }
            var tile = title?.parent as? View
            while (tile != null && tile.findViewById<View>(R.id.favoritesIcon) == null) tile = tile.parent as? View
            return tile?.findViewById(R.id.favoritesIcon)
        }
        assertTrue(idleUntil { tileHeart()?.let { icon(it) } == R.drawable.ic_favorite })
    }
}
