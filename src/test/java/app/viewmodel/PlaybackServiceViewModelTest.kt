package app.viewmodel

import android.content.Intent
import android.view.KeyEvent
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration
import testing.DeviceAudioTrack
import player.PlayerAction
import player.PlayerState
import player.playlist.TileShowPlaylist
import testing.Host

/** The playback service's view model, whose observers the service starts when the player screen binds to it. */
@Config(shadows = [DeviceAudioTrack::class])
class PlaybackServiceViewModelTest : ViewModelTest() {

    @Test
    fun theServerHearsOfPlaybackAndAStopKeyStopsThePlayerAndTheService() {
        val service = Host.bindPlaybackService(app)
        register()
        val home = call { repository.fetchHomeTiles("test", true) }!!
        val episode = home.sections.flatMap { it.relatedTiles }.first { it.item?.type == "podcast" }.item!!
        call {
            playerRepository.initializePlaylist(TileShowPlaylist().apply { setTileItem(episode); seekTo(0) })
            playerRepository.handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
        }
        // The stream plays in device time, which advances in steps while the server is waited for.
        assertTrue(idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); server.events("onPlay").isNotEmpty() })
        assertEquals(episode.show!!.streamUrl, repository.localCache.playRequestParams!!.playbackStream)

        // A media button's stop key, which the system hands to the service: the player is told to stop,
        // and the service, hearing it, stops itself.
        val stop = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP))
        service.onStartCommand(stop, 0, 2)
        assertTrue(idleUntil { playerRepository.action.value == PlayerAction.STOP })
        assertTrue(idleUntil { shadowOf(service).isStoppedBySelf })
        assertEquals(1, server.events("onPlay").size)
    }

    /** One stream to the next, as from a live station to another: the player may report no end between the two plays. */
    @Test
    fun aPlayOfAnotherItemIsReportedThoughNoEndCameBetween() {
        register()
        val home = call { repository.fetchHomeTiles("test", true) }!!
        val episodes = home.sections.flatMap { it.relatedTiles }.mapNotNull { it.item }.filter { it.type == "podcast" }.take(2)
        val service = viewModel<PlaybackServiceViewModel>()
        val earlier = server.events("onPlay").size
        for (episode in episodes) call {
            playerRepository.initializePlaylist(TileShowPlaylist().apply { setTileItem(episode); seekTo(0) })
            service.sendPlaybackRequestCoroutine(PlayerState.PLAYING)
            service.sendPlaybackRequestCoroutine(PlayerState.PLAYING)
        }
        assertEquals(episodes.map { it.show!!.streamUrl }, server.events("onPlay").drop(earlier).map { it.args["onDemandShowURL"] })
    }
}
