/*
 * Drives the mini and full player views through their clickable parts and checks which
 * PlayerControlListener callbacks fire, and in what order. Each callback records a short label in
 * one shared list, so a test compares the whole sequence at once. Other tests feed playback events
 * and favourite toggles into the mini player and check its seek bar and icon. The last test checks
 * the full player's time formatting.
 */
package com.bralevio.v3.rc.view.player

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.domain.ModelType
import app.view.PlayerControlListener
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.view.PlayButtonView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlaybackSpeed
import playback.PlaybackEvent
import testing.Lists

@RunWith(RobolectricTestRunner::class)
class PlayerViewsTest {

    /**
     * Filled by the listener below in call order, and read once at the end of each test.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : PlayerControlListener {
        override fun onPlayPauseClick() { calls += "play/pause" }
        override fun onForward15Click() { calls += "+15" }
        override fun onBackward15Click() { calls += "-15" }
        override fun onLikeClick() { calls += "like" }
        override fun onNextClick() { calls += "next" }
        override fun onPreviousClick() { calls += "previous" }
        override fun onShareClick() { calls += "share" }
        override fun onGalGalatzStationSelected() { calls += "song station" }
        override fun onGalatzStationSelected() { calls += "show station" }
        override fun onDescriptionClick(description: String) { calls += "description $description" }
        override fun onSeekStop(position: Long) { calls += "seek $position" }
        override fun onDvrSeekStop(position: Float) { calls += "dvr seek $position" }
        override fun onSeekStart() { calls += "seek start" }
        override fun onContentTouchChanged(touching: Boolean) { calls += "scrolling $touching" }
        override fun onSpeedChanged(speed: PlaybackSpeed?) { calls += "speed $speed" }
    }

    /**
     * Returns the view it found, so a caller can click a part of it next, as the mini player test
     * does with the play button's parent.
     */
    private fun <V : View> click(parent: View, id: Int): V = parent.findViewById<V>(id).also { it.performClick() }

    @Test
    fun theMiniPlayersControlsReachTheListener() {
        val view = MiniPlayerView(Lists.activity(), null).apply { setup(listener) }
        click<PlayButtonView>(view, R.id.playPauseButton).playPauseParent.performClick()
        click<View>(view, R.id.favoritesIcon)
        // The seek bar's tracking callback is called on the view directly, as the start of a drag
        // would call it, which records "seek start".
        view.findViewById<SeekBar>(R.id.playingIndicator).let { view.onStartTrackingTouch(it) }
        assertEquals(listOf("play/pause", "like", "seek start"), calls)
    }

    @Test
    fun theFullPlayersControlsReachTheListener() {
        val view = EnhancedPlayerView(Lists.activity(), Robolectric.buildAttributeSet().build()).apply { setup(listener) }
        view.findViewById<PlayButtonView>(R.id.playPauseButton).playPause.performClick()
        // The clicks run in the same order as the expected labels: skipNext gives "+15",
        // skipPrevious "-15", card_station1 the show station, card_station2 the song station, and
        // the speed icon moves the speed to ONE_QUARTER.
        listOf(R.id.share_button, R.id.favoritesIcon, R.id.nextButton, R.id.previousButton, R.id.skipNext, R.id.skipPrevious,
            R.id.card_station1, R.id.card_station2, R.id.speedImageView).forEach { click<View>(view, it) }
        // The text is set before the click, because the description callback carries whatever text
        // the view shows at that moment.
        view.findViewById<TextView>(R.id.playingDescription).text = "A long talk"
        click<TextView>(view, R.id.playingDescription)
        assertEquals(listOf("play/pause", "share", "like", "next", "previous", "+15", "-15", "show station", "song station",
            "speed ${PlaybackSpeed.ONE_QUARTER}", "description A long talk"), calls)
    }

    @Test
    fun theMiniPlayersBarStandsAtTheEndOfALiveShowWithARecordingAfterAnEpisode() {
        val view = MiniPlayerView(Lists.activity(), null).apply { setup(listener) }
        val bar = view.findViewById<SeekBar>(R.id.playingIndicator)
        // A podcast episode is loaded first, then a live show that has a recording stream, so the
        // bar has to change from episode mode to live mode.
        view.onPlaybackContentChanged(PlaybackEvent.Loaded(PlayedModel(ModelType.PODCAST, "ep", true, "Episode", "", "", null, "ep.wav")))
        view.onPlaybackContentChanged(PlaybackEvent.Loaded(PlayedModel(ModelType.LIVE_SHOW, "show", false, "Show", "", "", null, "live.wav", "dvr.wav")))
        // With max 100 and progress 100, the bar stands at its end.
        assertEquals(100, bar.max)
        assertEquals(100, bar.progress)
    }

    @Test
    fun theFavouriteIconFlipsWhenTheLikeIsConfirmed() {
        val view = MiniPlayerView(Lists.activity(), null).apply { setup(listener) }
        val icon = view.findViewById<ImageView>(R.id.favoritesIcon)
        // Each call flips the icon: the first call shows the favourite drawable, and the second
        // brings back the not-favourite one.
        view.toggleFavoritesIndicator()
        assertEquals(R.drawable.ic_favorite, shadowOf(icon.drawable).createdFromResId)
        view.toggleFavoritesIndicator()
        assertEquals(R.drawable.ic_not_favorite, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun positionsShowAsMinutesAndSecondsWithHoursOnlyWhenThereAreAny() {
        // A negative position clamps to zero. 3_725_000 ms is 3725 s, which is 1 h 2 min 5 s and
        // gives "1:02:05". 600_000 ms, with no hours, stays at "10:00".
        assertEquals("00:00", EnhancedPlayerView.formatTime(-5))
        assertEquals("00:59", EnhancedPlayerView.formatTime(59_000))
        assertEquals("10:00", EnhancedPlayerView.formatTime(600_000))
        assertEquals("1:02:05", EnhancedPlayerView.formatTime(3_725_000))
    }
}
