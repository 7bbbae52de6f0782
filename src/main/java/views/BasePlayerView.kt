package views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.view.PlayerControlListener
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.view.PlayButtonView
import java.util.concurrent.atomic.AtomicLong
import player.PlayerState

/**
 * A player view (mini or enhanced): inflates [getResID], and once [setup] hands it the control
 * listener, binds its views ([bindViews]) and wires them ([setupListeners]).
 */
abstract class BasePlayerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    lateinit var playbackListener: PlayerControlListener

    /** The item shown last (from the Loaded view state). */
    var lastPlayerContent: PlayedModel? = null

    /** When the user last moved the seek bar; position updates wait a moment after it. */
    val lastProgressUpdateTime = AtomicLong(0L)

    init {
        LayoutInflater.from(context).inflate(getResID(), this, true)
    }

    abstract fun getResID(): Int

    abstract fun bindViews()

    abstract fun setupListeners()

    fun setup(listener: PlayerControlListener) {
        playbackListener = listener
        bindViews()
        setupListeners()
    }

    /** True while the user moves the seek bar or has just let go of it. */
    protected fun isUserSeeking(): Boolean =
        System.currentTimeMillis() - lastProgressUpdateTime.get() < SEEK_SETTLE_MS

    /** The play/pause button shows playing, loading or paused. */
    open fun onPlayerStateChanged(state: PlayerState) {
        val button = findViewById<PlayButtonView>(R.id.playPauseButton) ?: return
        when (state) {
            PlayerState.PLAYING, PlayerState.RESUMED, PlayerState.LIVE -> button.showPlaying()
            PlayerState.BUFFERING -> button.showLoading()
            else -> button.showPaused()
        }
    }

    /** Shows the playback position ([position] of [duration], in ms). */
    open fun updateTrackProgress(duration: Long, position: Long) {
    }

    /** The favourite state of the item shown was toggled. */
    open fun toggleFavoritesIndicator() {
    }

    /** Shows the view (the enhanced player opens). */
    open fun onOpen() {
        visibility = VISIBLE
    }

    companion object {
        const val SEEK_SETTLE_MS = 1000L
    }
}
