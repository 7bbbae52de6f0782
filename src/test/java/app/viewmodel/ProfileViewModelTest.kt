package app.viewmodel

import android.accounts.Account
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import profile.ProfileAction
import profile.ProfileViewState

/** The profile page (ProfileFragment's view model) against the stand-in server. */
class ProfileViewModelTest : ViewModelTest() {

    /**
     * Opens the page as ProfileFragment does: signed in, it asks for the personal area and hands the answer back.
     * Results of other requests reach the page too, so tests read every state it is handed rather than the last.
     */
    private fun openProfile(): ProfileViewModel {
        val profile = viewModel<ProfileViewModel>()
        profile.events.observeForever {
            when (it) {
                is ProfileViewState.Authorization -> if (it.isAuthorized) profile.dispatchAction(ProfileAction.Request(app))
                is ProfileViewState.RemoteRequestState -> profile.dispatchAction(ProfileAction.SetSections(app, it.response))
                else -> {}
            }
        }
        profile.dispatchAction(ProfileAction.Refresh)
        return profile
    }

    /** Google Sign-In keeps the account for the process; no other test should find it signed in. */
    @After
    fun signOut() = zbn.zbc(app).zbd()

    @Test
    fun aSignedInUsersPersonalAreaShowsTheirFavourites() {
        register()
        // The user signed in with Google, and liked an episode. zbn is Google Sign-In's own store of the signed-in
        // account (play-services-auth 20.7.0), which a sign-in fills and GoogleSignIn.getLastSignedInAccount reads.
        zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.fromAccount(Account("listener@example.com", "com.google")))
        assertTrue(repository.authUtil.isLoggedIn())
        val home = call { repository.fetchHomeTiles("test", true) }!!
        val liked = home.sections.flatMap { it.relatedTiles }.first { it.item?.type == "podcast" }
        repository.selectTile(liked, 0)
        call { repository.addCurrentTileToFavorites() }

        val profile = openProfile()
        val seen = profile.events.values()
        fun loaded() = seen.filterIsInstance<ProfileViewState.LoadedState>().mapNotNull { it.model }.lastOrNull { !it.allowShimmer }
        assertTrue(idleUntil { loaded() != null })
        val section = loaded()!!.viewItems.filterIsInstance<HomeViewItem.Section>().single().section
        assertEquals("Favourites", section.title)
        assertEquals(listOf(liked.item!!.title), section.relatedTiles.map { it.item!!.title })
    }

    @Test
    fun aSignedOutUserIsAskedToSignInAndNothingIsRequested() {
        register()
        val requests = server.requests.size
        val profile = openProfile()
        val seen = profile.events.values()
        assertTrue(idleUntil { seen.any { it is ProfileViewState.Authorization } })
        idleUntil(500) { false }
        assertFalse(seen.filterIsInstance<ProfileViewState.Authorization>().any { it.isAuthorized })
        assertFalse("personalArea" in server.requests.drop(requests))
    }
}
