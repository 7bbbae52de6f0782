package testing

import app.domain.ApiEndpoint
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.show.ShowsModel
import com.google.android.exoplayer2.ExoPlayer
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Before
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioTrack
import playback.ExoPlayerEngine
import player.PlayerAction

/**
 * Base of the playback tests: the app's player repository, the stand-in server's shows, and device time
 * passing in steps while the app's own threads (HTTP loads, ExoPlayer's playback thread) run.
 *
 * Under Robolectric ExoPlayer plays the stand-in's WAV tones without MediaCodec (raw PCM goes through its
 * codec bypass) into Android's AudioTrack, which plays them in device time ([DeviceAudioTrack]).
 */
@Config(shadows = [DeviceAudioTrack::class])
abstract class PlayerTest : AppTest() {

    val player: NobexPlayerRepository get() = inject()
    val repository: NobexRepository get() = inject()

    /** PCM bytes the app has handed to Android's audio output. */
    val pcm = AtomicInteger()
    private val pcmListener = ShadowAudioTrack.OnAudioDataWrittenListener { _, data, _ -> pcm.addAndGet(data.size) }

    @Before
    fun listenToAudioOutput() = ShadowAudioTrack.addAudioDataListener(pcmListener)

    @After
    fun releasePlayer() {
        ShadowAudioTrack.removeAudioDataListener(pcmListener)
        player.exoPlayer?.release()
    }

    /** The ExoPlayer the local engine plays on (the engine keeps it to itself). */
    fun exo(): ExoPlayer? = (player.exoPlayer as? ExoPlayerEngine)?.let {
        ExoPlayerEngine::class.java.getDeclaredField("player").apply { isAccessible = true }.get(it) as ExoPlayer?
    }

    /** The stream the player has loaded. */
    fun loaded(): String? = exo()?.currentMediaItem?.mediaId

    /** A player action as the app's screens and the playback service hand it to the repository. */
    fun act(action: PlayerAction) = call { player.handlePlayerAction(PlayerActionModel(action, true)) }

    fun register() = call { repository.requestModel("test", ApiEndpoint.REGISTRATION, true) }

    /** The show station's shows to listen to again (on demand), from the stand-in server. */
    fun listenAgain(): List<ShowModel.Show> {
        register()
        return (call { repository.getCurrentShowContent("test") }!!.recentlyPlayed as ShowsModel).shows
    }

    /** The show on air (live). */
    fun onAir(): ShowModel {
        register()
        return call { repository.getCurrentShowContent("test") }!!.show as ShowModel
    }
}
