package app.cast

import android.os.Binder
import android.os.Looper
import android.os.Parcel
import callbacks.CastStateCallback
import cast.session.SessionProxy
import com.google.android.exoplayer2.Player
import com.google.android.gms.cast.framework.CastState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import player.PlayerAction
import player.PlayerState
import player.playlist.ShowPlaylist
import playback.ExoPlayerEngine
import testing.Host
import testing.PlayerTest

/**
 * Switching playback to a Cast device: the app's cast-state handling (the CastStateListener
 * ChromecastHelper registers with the Cast framework, CastStateCallback) and CastConnectedTask.
 * There is no Cast device and no Play Services here, so the Cast framework gives no CastContext and no
 * SessionManager: a Cast session can't start and the Cast engine (CastPlayerWrapper) can't be made.
 */
class CastStateTest : PlayerTest() {

    private val helper get() = inject<ChromecastHelper>()

    private fun startPlaying() {
        Host.bindPlaybackService(app)
        val playlist = ShowPlaylist(listenAgain())
        call { player.initializePlaylist(playlist) }
        act(PlayerAction.PLAY)
        assertTrue(stepUntil { player.isPlaying() })
    }

    private fun castState(state: Int) = CastStateCallback(helper).onCastStateChanged(state)

    @Test
    fun withoutPlayServicesCastStaysOffAndPlaybackLocal() {
        assertFalse(helper.castAvailable)
        assertNull(helper.sessionManager)
        startPlaying()
        castState(CastState.CONNECTING)
        castState(CastState.CONNECTED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(helper.castConnected)
        assertTrue(player.exoPlayer is ExoPlayerEngine)
        assertTrue(player.isPlaying())
    }

    /** As on a device with Play Services: the helper found Cast available. */
    @Test
    fun aConnectingSessionStopsLocalPlaybackAndAnEndedOneLeavesItLocal() {
        ChromecastHelper::class.java.getDeclaredField("castAvailable").apply { isAccessible = true }.setBoolean(helper, true)
        startPlaying()

        castState(CastState.CONNECTING)
        assertEquals("local playback stops", Player.STATE_IDLE, exo()!!.playbackState)
        assertTrue(idleUntil { player.playerState.value == PlayerState.BUFFERING })
        assertTrue(helper.bufferingPending)

        castState(CastState.CONNECTED)
        assertTrue(helper.castConnected && helper.sessionConnected)
        assertNotNull("the route to go back to", helper.lastSelectedRoute)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertFalse(helper.pendingSession)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue("CastConnectedTask hands the session on", helper.pendingSession)
        assertTrue("no SessionManager here, so no Cast engine", player.exoPlayer is ExoPlayerEngine)

        castState(CastState.NOT_CONNECTED)
        assertFalse(helper.sessionConnected)
        assertNull(helper.lastSelectedRoute)
        act(PlayerAction.PLAY)
        assertTrue("plays locally again", stepUntil { player.isPlaying() })
    }

    /** What the app asks of a Cast session reaches the Cast framework's session as asked. */
    @Test
    fun theSessionProxySendsTheEndReasonAndVolumeChangeItIsGiven() {
        val sent = mutableListOf<Int>()
        val session = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.google.android.gms.cast.framework.ISession")
                sent += data.readInt()
                return true
            }
        }
        SessionProxy(session).notifyEnded(7)
        SessionProxy(session).requestVolumeChange(3)
        assertEquals(listOf(7, 3), sent)
    }
}
