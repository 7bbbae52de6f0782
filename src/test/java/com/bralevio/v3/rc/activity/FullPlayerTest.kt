package com.bralevio.v3.rc.activity

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.domain.ModelType
import app.repository.NobexPlayerRepository
import com.bralevio.galatz.rc.R
import com.google.android.material.slider.Slider
import hero.HeroView
import livestream.ArtistPlaylistState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import testing.DeviceAudioTrack
import testing.ScreenTest

/**
 * The full player on the show station's live stream, which the hero's play button starts; the streams play in
 * device time, as on a device.
 */
@Config(qualifiers = "w360dp-h2000dp-xhdpi", shadows = [DeviceAudioTrack::class])
class FullPlayerTest : ScreenTest() {

    private val player get() = inject<NobexPlayerRepository>()

    private fun playTheShowStation() {
        val hero = startHome().contentList!!.getChildAt(0) as HeroView
        hero.playPauseBroadcaster.playPauseParent.performClick()
        check(idleUntil { player.currentPlaylist?.current()?.let { player.player?.isQueued(it) } == true }) { "the live stream did not start" }
    }

    /** The text that the player's share button hands to the share chooser. */
    private fun shared(): String {
        activity.findViewById<View>(R.id.share_button).performClick()
        val chooser = started { it.action == Intent.ACTION_CHOOSER }!!
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun shareStartsTheShareChooserWithTheShowAndItsStation() {
        playTheShowStation()
        val text = shared()
        val show = player.currentPlaylist!!.current()!!
        assertEquals("Listen to ${show.title} at ${show.streamUrl}&stationid=91324", text)
    }

    @Test
    fun theStationsFeaturesShowTheCastButtonAndTheirTemplateSharesTheSong() {
        startHome()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cast_button).visibility)
        // The full player's song station.
        activity.findViewById<View>(R.id.card_station2).performClick()
        val song = { (player.currentPlaylist as? ArtistPlaylistState)?.currentSong?.getCurrentSong() }
        check(idleUntil { song() != null }) { "no song plays" }
        assertEquals("Listening to ${song()!!.title} - ${song()!!.artist}\n${song()!!.shareLink} on Music Station", shared())
    }

    /** A tap on the slider at [fraction] of its range, as the user releases a drag there (from the right in Hebrew). */
    private fun tap(slider: Slider, fraction: Float) {
        val x = slider.width * if (slider.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1 - fraction else fraction
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Whether the show's recording ([recording]) or else its live stream is the item loaded, and it plays. */
    private fun plays(recording: Boolean) = player.currentPlaylist!!.current()!!.let {
        (it.modelType == ModelType.DVR) == recording && player.player!!.isQueued(it)
    } && player.player!!.isPlaying()

    @Test
    fun theSliderPlaysTheLiveShowBackFromItsRecordingAndReturnsToLive() {
        playTheShowStation()
        val slider = activity.findViewById<Slider>(R.id.slider)
        assertTrue("the slider is offered on live", idleUntil { slider.isShown })
        // The slider's place is measured on the stream that plays, so its length must be known: it plays.
        assertTrue("the live stream plays", stepUntil(timeoutMs = 30_000) { plays(recording = false) })
        tap(slider, 0.5f)
        assertTrue("the recording plays", stepUntil(timeoutMs = 30_000) { plays(recording = true) })
        assertEquals("${server.baseUrl}audio/dvr-91324.wav", player.currentPlaylist!!.current()!!.dvrUrl)
        assertTrue("from within the recording", player.player!!.getPosition() < player.player!!.getDuration())
        tap(slider, 1f)
        // The live stream goes on from where the recording's position put it: it plays, and doesn't end.
        assertTrue("back to live", stepUntil(timeoutMs = 30_000) { plays(recording = false) })
        assertTrue(player.player!!.getPosition() < player.player!!.getDuration())
    }
}
