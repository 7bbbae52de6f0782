package app.viewmodel

import android.content.ComponentName
import com.bralevio.v3.rc.service.PlaybackService
import livestream.ArtistPlaylistState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import player.PlayerAction
import player.PlayerState

/** The player's view model (MainActivity's MainViewModel, a PlaybackActivityViewModel) and the player repository. */
class MainViewModelTest : ViewModelTest() {

    @Test
    fun switchingToTheSongStationPlaysItsLiveStreamAndPlayPauseStopsIt() {
        register()
        val player = viewModel<MainViewModel>()
        player.switchSongStation(true)
        assertTrue(idleUntil { playerRepository.currentPlaylist is ArtistPlaylistState })
        assertEquals("91328", repository.storageUtil.selectedStationId)
        assertEquals("${server.baseUrl}audio/live-91328.wav", playerRepository.currentPlaylist!!.current()!!.streamUrl)
        // PLAY starts the playback service, and the player opens the stream.
        assertEquals(ComponentName(app, PlaybackService::class.java), shadowOf(app).nextStartedService.component)
        val stream = playerRepository.currentPlaylist!!.current()!!
        assertTrue(idleUntil { playerRepository.player!!.isQueued(stream) && playerRepository.getPlayerState() != PlayerState.IDLE })
        assertEquals(PlayerAction.PLAY, playerRepository.action.value)

        // A live stream can't pause: the button stops it.
        player.playPauseClick()
        assertTrue(idleUntil { playerRepository.action.value == PlayerAction.STOP })
        assertEquals(PlayerState.IDLE, playerRepository.getPlayerState())
    }
}
