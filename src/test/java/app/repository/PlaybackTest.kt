/*
 * Exercises NobexPlayerRepository (`player`) with the playback service bound through
 * Host.bindPlaybackService. Tests start either a ShowPlaylist of listen-again shows or a
 * ShowPlaylistState for the live show on air. They then send PlayerActions through `act` and check
 * the ExoPlayer (`exo()`, `exoPlayer`), the loaded URL (`loaded()`) and the player's state. Audio
 * focus and the service are reached through Robolectric shadows. stepUntil and idleUntil wait for
 * a condition up to a time limit, while idleFor moves the main looper's clock forward so timed
 * work fires.
 */
package app.repository

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import com.google.android.exoplayer2.Player
import java.time.Duration
import livestream.ShowPlaylistState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import playback.PlaybackState
import player.PlaybackSpeed
import player.PlayerAction
import player.PlayerState
import player.playlist.ShowPlaylist
import testing.Host
import testing.PlayerTest

/**
 * The player's jobs through the app's player repository (NobexPlayerRepository from the app's DI), with the
 * playback service bound as the app starts it, playing the stand-in server's streams.
 */
class PlaybackTest : PlayerTest() {

    /**
     * Fetched on each access from the app's system services, so Robolectric's shadow of it can be
     * inspected.
     */
    private val audioManager get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * initializePlaylist must finish before PLAY is sent. The helper fails the test unless
     * playback starts within stepUntil's default limit.
     */
    private fun startPlaying(playlist: PlaybackState) {
        call { player.initializePlaylist(playlist) }
        act(PlayerAction.PLAY)
        assertTrue("playing", stepUntil { player.isPlaying() })
    }

    @Test
    fun playsAShowOnDemandWithPauseResumeSeekSkipSpeedAndStop() {
        Host.bindPlaybackService(app)
        val shows = listenAgain()
        startPlaying(ShowPlaylist(shows))
        assertEquals(shows[0].streamUrl, loaded())
        // pcm counts audio that reached the output, so a non-zero value means decoded sound was
        // played, not just loaded.
        assertTrue("the tone reached the audio output", pcm.get() > 0)

        act(PlayerAction.PAUSE)
        assertFalse(player.isPlaying())
        assertTrue(idleUntil { player.playerState.value == PlayerState.PAUSED })
        act(PlayerAction.RESUME)
        assertTrue(player.isPlaying())

        // Seeks to 1000 ms. SKIP_NEXT then adds 10 s, giving 11000 ms, clamped to the duration;
        // the position must be within 1 ms of the duration.
        call { player.changeProgress(1000L) }
        assertEquals(1000L, player.exoPlayer!!.getPosition())
        act(PlayerAction.SKIP_NEXT)
        assertEquals("10 s on, at most to the end", exo()!!.duration.toDouble(), player.exoPlayer!!.getPosition().toDouble(), 1.0)
        // Ten seconds back from the end must clamp to 0, so both clamps together need the stream
        // to be no longer than 10 s.
        act(PlayerAction.SKIP_PREVIOUS)
        assertEquals("10 s back, at least to the start", 0L, player.exoPlayer!!.getPosition())

        // ONE_HALF sets the ExoPlayer's speed to 1.5.
        player.changeSpeed(PlaybackSpeed.ONE_HALF)
        assertEquals(1.5f, exo()!!.playbackParameters.speed)

        assertTrue(stepUntil { player.isPlaying() })
        act(PlayerAction.STOP)
        assertEquals(Player.STATE_IDLE, exo()!!.playbackState)
        assertEquals(PlayerAction.STOP, player.action.value)

        // STOP right after PLAY, while the stream is still loading, must keep the player from
        // starting later. The test watches for 2 s.
        act(PlayerAction.PLAY)
        act(PlayerAction.STOP)
        assertFalse("stopped while loading: stays stopped", stepUntil(timeoutMs = 2_000) { player.isPlaying() })
    }

    @Test
    fun goesOnToTheNextShowWhenOneEndsAndMovesBackAndForth() {
        Host.bindPlaybackService(app)
        val shows = listenAgain().take(3)
        val playlist = ShowPlaylist(shows)
        startPlaying(playlist)

        // The first show must play to its end, so this waits up to 20 s in 50 ms steps. The
        // playlist index is then 1.
        assertTrue("the next show plays when the first ends", stepUntil(stepMs = 50, timeoutMs = 20_000) { loaded() == shows[1].streamUrl })
        assertEquals(1, playlist.index)
        act(PlayerAction.PREVIOUS)
        assertEquals(shows[0].streamUrl, loaded())
        act(PlayerAction.NEXT)
        // From index 0, two NEXT actions reach show 2, and a third NEXT leaves it loaded.
        act(PlayerAction.NEXT)
        assertEquals(shows[2].streamUrl, loaded())
        act(PlayerAction.NEXT)
        assertEquals("nothing after the last", shows[2].streamUrl, loaded())
    }

    @Test
    fun keepsThePlayedPositionOfAStream() {
        Host.bindPlaybackService(app)
        val show = listenAgain().first()
        startPlaying(ShowPlaylist(listOf(show)))
        // On STOP, the position (1500 ms) is stored in the history under the stream URL and the
        // stream is not marked finished. The next PLAY resumes there.
        call { player.changeProgress(1500L) }
        act(PlayerAction.STOP)
        val kept = player.historyUtil.getLastPlayed(show.streamUrl!!)!!
        assertEquals(1500L, kept.currentPlaybackTime)
        assertFalse(kept.finished)

        act(PlayerAction.PLAY)
        assertEquals("goes on where it stopped", 1500L, player.exoPlayer!!.getPosition())
        // Once the stream has played to ENDED, STOP marks it finished. The next PLAY then starts
        // at 0 instead of at the stored position.
        assertTrue(stepUntil(stepMs = 50, timeoutMs = 20_000) { player.getPlayerState() == PlayerState.ENDED })
        act(PlayerAction.STOP)
        assertTrue("played to its end", player.historyUtil.getLastPlayed(show.streamUrl!!)!!.finished)
        act(PlayerAction.PLAY)
        assertEquals("a finished stream starts over", 0L, player.exoPlayer!!.getPosition())
    }

    @Test
    fun playPlaysTheLiveShowsRecordingWhenMovedBackIntoIt() {
        Host.bindPlaybackService(app)
        startPlaying(ShowPlaylistState(onAir()))
        // The Float overload moves progress back within the live show. PLAY must then load the
        // current item's dvrUrl instead of the live stream, and the item must be queued.
        call { player.changeProgress(0.5f) }
        val recording = player.currentPlaylist!!.current()!!
        act(PlayerAction.PLAY)
        assertEquals(recording.dvrUrl, loaded())
        assertTrue(player.player!!.isQueued(recording))
    }

    @Test
    fun stopsPausedLiveContentAfterThirtySeconds() {
        val service = Host.bindPlaybackService(app)
        startPlaying(ShowPlaylistState(onAir()))
        act(PlayerAction.PAUSE)
        assertTrue(idleUntil { player.playerState.value == PlayerState.PAUSED })

        // After 29 s of pause the action is still PAUSE. One more second, 30 in all, must turn it
        // into STOP, give back audio focus and make the service stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(PlayerAction.PAUSE, player.action.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(idleUntil { player.action.value == PlayerAction.STOP })
        assertNotNull("audio focus given back", shadowOf(audioManager).lastAbandonedAudioFocusRequest)
        assertTrue("the playback service stopped", idleUntil { shadowOf(service).isStoppedBySelf })
    }

    @Test
    fun theAutoStopTimerIsOnlyForLiveContentThatStaysPaused() {
        Host.bindPlaybackService(app)
        startPlaying(ShowPlaylist(listenAgain()))
        act(PlayerAction.PAUSE)
        assertTrue(idleUntil { player.playerState.value == PlayerState.PAUSED })
        // On-demand content stays paused after 31 s with no auto-stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals("on demand: no auto-stop", PlayerAction.PAUSE, player.action.value)

        startPlaying(ShowPlaylistState(onAir()))
        act(PlayerAction.PAUSE)
        assertTrue(idleUntil { player.playerState.value == PlayerState.PAUSED })
        // The live show is paused for 20 s, resumed, then left for 11 s more, 31 s after the
        // pause. It must not be stopped, so resuming cancels the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        act(PlayerAction.RESUME)
        assertTrue(idleUntil { player.playerState.value == PlayerState.RESUMED || player.playerState.value == PlayerState.PLAYING })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertNotEquals("playing again cancels the timer", PlayerAction.STOP, player.action.value)
    }

    @Test
    fun mutesWhileDuckedAndPausesOnFocusLoss() {
        Host.bindPlaybackService(app)
        startPlaying(ShowPlaylist(listenAgain()))
        // Robolectric records the last focus request. Its listener is called directly to simulate
        // focus changes from other apps.
        val focus = shadowOf(audioManager).lastAudioFocusRequest.listener

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
        // While ducked, the volume drops to 0.01, and a focus gain restores 1.
        assertEquals(0.01f, exo()!!.volume)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(1f, exo()!!.volume)

        // A transient loss pauses playback, and the next focus gain resumes it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue("paused for a moment", idleUntil { !exo()!!.playWhenReady })
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue("goes on when focus comes back", exo()!!.playWhenReady)

        act(PlayerAction.PLAY)
        assertTrue(stepUntil { player.isPlaying() })
        // PLAY makes a new focus request, so its listener is read again. After a permanent LOSS, a
        // later GAIN must not resume playback.
        val focus2 = shadowOf(audioManager).lastAudioFocusRequest.listener
        focus2.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue("paused for good", idleUntil { !exo()!!.playWhenReady })
        focus2.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(exo()!!.playWhenReady)
    }

    @Test
    fun pausesWhenHeadphonesAreUnplugged() {
        Host.bindPlaybackService(app)
        startPlaying(ShowPlaylist(listenAgain()))
        // ACTION_AUDIO_BECOMING_NOISY is the broadcast Android sends when audio is about to move
        // from headphones to the speaker. The receiver runs on the main looper, which is idled
        // first.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(idleUntil { !exo()!!.playWhenReady })
    }
}
