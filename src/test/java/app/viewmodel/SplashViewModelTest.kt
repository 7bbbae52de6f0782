/*
 * Tests the launcher's view model. getMainApplicationData registers one client, makes the listed
 * requests and stores home tiles in localCache, ending in LoadState.Loading, the state that starts
 * the main screen. The second test cuts the strings file short and shows the load still reaches
 * that state.
 */
package app.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The launcher screen's view model against the stand-in server. */
class SplashViewModelTest : ViewModelTest() {

    @Test
    fun loadingTheAppsDataReachesTheStateThatStartsTheMainScreen() {
        val splash = viewModel<SplashViewModel>()
        val states = splash.state.values()
        call { splash.getMainApplicationData() }
        assertTrue(idleUntil { SplashViewModel.LoadState.Loading in states })
        assertEquals(1, server.clients.size)
        assertTrue(server.requests.containsAll(listOf("registration", "clientFeaturesV3", "localization",
            "currentShow", "listenagain", "songsPlaying", "homeTilesV3")))
        // What it loaded is what the main screen starts from.
        assertTrue(repository.localCache.homeTiles.get()!!.sections.isNotEmpty())
    }

    @Test
    fun aStringsFileThatCannotBeReadStillStartsTheMainScreen() {
        val splash = viewModel<SplashViewModel>()
        val states = splash.state.values()
        // The server's strings answer is cut at 60; the finally block resets it so no later test
        // is served the cut file.
        server.stringsCutTo = 60
        try {
            call { splash.loadHomeData() }
        } finally {
            server.stringsCutTo = null
        }
        assertTrue(idleUntil { SplashViewModel.LoadState.Loading in states })
    }
}
