/*
 * Tests the playback service as the app starts it and the media session it holds. The first test
 * follows the service from its start command, through foreground, to stopping itself. The others
 * send session commands and headset keys and watch the ExoPlayer, through PlayerTest's helpers
 * (player, exo, loaded), react. startPlaying must run first: it sets a playlist, plays and waits
 * until playback has started. On-demand and live playlists answer the same keys differently.
 */
package com.bralevio.v3.rc.service

import android.content.Intent
import android.content.pm.ServiceInfo
import android.view.KeyEvent
import app.state.PlaybackStarter
import com.google.android.exoplayer2.Player
import livestream.ShowPlaylistState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import player.PlayerAction
import player.playlist.ShowPlaylist
import playback.PlaybackState
import testing.Host
import testing.MediaSystem
import testing.PlayerTest

/**
 * The playback service as the app starts it, and the media session it holds, through which the lock
 * screen, the notification shade and headsets control playback.
 */
class PlaybackServiceTest : PlayerTest() {

    /**
     * isPlaying only turns true as device time passes, hence stepUntil rather than an idle wait.
     */
    private fun startPlaying(playlist: PlaybackState) {
        call { player.initializePlaylist(playlist) }
        act(PlayerAction.PLAY)
        assertTrue("playing", stepUntil { player.isPlaying() })
    }

    /**
     * Fails with a NullPointerException if the player holds no session yet.
     */
    private val session get() = player.mediaSession.session!!

    @Test
    fun runsInTheForegroundWithTheMediaSessionTokenUntilPlaybackStops() {
        inject<PlaybackStarter>().startPlayback()
        val started = shadowOf(app).nextStartedService
        assertEquals(PlaybackService::class.java.name, started.component!!.className)
        // The service is built on the very intent the app started, then created and sent one start
        // command.
        val service = Robolectric.buildService(PlaybackService::class.java, started).create().startCommand(0, 1).get()

        // The foreground notification must carry the service's fixed id and the media playback
        // type.
        assertEquals(18650, shadowOf(service).lastForegroundNotificationId)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK, service.foregroundServiceType)
        // The session token is set after creation, so the test waits for it before comparing it
        // with the session's own token.
        assertTrue(idleUntil { service.sessionToken != null })
        assertEquals(session.sessionToken, service.sessionToken)

        service.onBind(Intent(PlaybackService.SERVICE_INTERFACE))
        startPlaying(ShowPlaylist(listenAgain()))
        assertTrue("the session is active while playing", session.isActive)
        act(PlayerAction.STOP)
        // Awaited on the foreground: the service stopped itself once already, as the app registered and loaded the shows.
        assertTrue(idleUntil { shadowOf(service).isForegroundStopped })
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(session.isActive)
    }

    @Test
    fun followsTheLockScreensPlayPauseNextPreviousAndStop() {
        Host.bindPlaybackService(app)
        val shows = listenAgain().take(3)
        startPlaying(ShowPlaylist(shows))

        MediaSystem.send(session, "MSG_PAUSE")
        // A pause shows as playWhenReady turning false. Resuming is checked through isPlaying,
        // which needs device time.
        assertTrue("paused", idleUntil { !exo()!!.playWhenReady })
        MediaSystem.send(session, "MSG_PLAY")
        assertTrue("plays again", stepUntil { player.isPlaying() })
        MediaSystem.send(session, "MSG_NEXT")
        // Next and previous are checked by the stream URL the player loads: shows[1], then back to
        // shows[0].
        assertTrue(idleUntil { loaded() == shows[1].streamUrl })
        MediaSystem.send(session, "MSG_PREVIOUS")
        assertTrue(idleUntil { loaded() == shows[0].streamUrl })
        assertTrue(stepUntil { player.isPlaying() })
        MediaSystem.send(session, "MSG_STOP")
        // Stop leaves ExoPlayer idle.
        assertTrue("stopped", idleUntil { exo()!!.playbackState == Player.STATE_IDLE })
    }

    @Test
    fun mapsHeadsetKeysByWhatPlays() {
        Host.bindPlaybackService(app)
        val shows = listenAgain().take(2)
        startPlaying(ShowPlaylist(shows))
        MediaSystem.press(session, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        // For on-demand shows, one play/pause key toggles between pausing and resuming.
        assertTrue("on demand: play/pause pauses", idleUntil { !exo()!!.playWhenReady })
        MediaSystem.press(session, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertTrue("and resumes", idleUntil { exo()!!.playWhenReady })
        MediaSystem.press(session, KeyEvent.KEYCODE_MEDIA_NEXT)
        assertTrue("one press, one show on", idleUntil { loaded() == shows[1].streamUrl })
        // Index 1 proves a single next press moved exactly one show.
        assertEquals(1, (player.getCurrentPlaylist() as ShowPlaylist).index)

        // Switches the same player to a live, on-air playlist.
        startPlaying(ShowPlaylistState(onAir()))
        val live = loaded()
        MediaSystem.press(session, KeyEvent.KEYCODE_MEDIA_NEXT)
        MediaSystem.press(session, KeyEvent.KEYCODE_MEDIA_PLAY)
        // On live, next and play while playing leave the loaded URL and playback unchanged.
        assertEquals("live: no next, and play while playing does nothing", live, loaded())
        assertTrue(player.isPlaying())
        MediaSystem.press(session, KeyEvent.KEYCODE_MEDIA_PAUSE)
        // A pause key on live becomes a STOP action, and ExoPlayer goes idle.
        assertTrue("live can't pause: it stops", idleUntil { player.action.value == PlayerAction.STOP })
        assertEquals(Player.STATE_IDLE, exo()!!.playbackState)
    }
}
