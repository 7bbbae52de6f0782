package com.bralevio.v3.rc.view.player

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.doOnLayout
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.view.PlayButtonView
import app.domain.ModelType
import app.presentation.makeCircular
import app.logging.AppLogger as Log2
import playback.PlaybackEvent
import views.BasePlayerView

/***
 * Mini player view showing the title and subtitle of the played content,
 * a play/pause button, a seek bar and a favorites icon.
 *
 * View is responsible for:
 * - Retaining the last played content
 * - Displaying general information about the played content
 * - Offering UI controls for playback and seeking
 */
class MiniPlayerView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet?) : BasePlayerView(context, attrs, 0),
    SeekBar.OnSeekBarChangeListener {

    /**
     * Log tag, containing name of current class
     */
    val TAG: String = javaClass.simpleName

    private lateinit var parentContainer: ViewGroup
    private lateinit var playerSeeker: CardView
    private lateinit var favoritesIcon: ImageView

    private var playPauseButton: PlayButtonView? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var progressIndicator: SeekBar? = null

    /**
     * A flag indicating whether the current content is marked as favorite
     */
    private var isFavorite: Boolean = false

    /**
     * A flag indicating whether like button is requested to be in visible state
     */
    private var likeButtonVisible: Boolean = false

    companion object {
        /**
         * Default minimum value of the seek bar
         */
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Method responsible for setting seek bar state for a live stream.
     *
     * If the stream is seekable, the seek bar is shown at its end position; otherwise it is reset and hidden.
     */
    private fun setupSliderForLiveStream(isSeekable: Boolean) {
        // A seekable live stream shows the bar at its end, 100 of 100. Each setter runs only when
        // the value differs.
        if (isSeekable) {
            this.progressIndicator?.apply {
                visibility = View.VISIBLE
            }
            // SeekBar.min exists only from API 26, so older devices keep their default minimum.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && progressIndicator?.min != DEFAULT_VALUE) {
                progressIndicator?.apply { min = 0 }
            }

            // The range first, so that the end is not clamped to a smaller earlier range.
            if (progressIndicator?.max != 100) {
                progressIndicator?.max = 100
            }

            if (progressIndicator?.progress != 100) {
                progressIndicator?.progress = 100
            }
        } else {
            // A non-seekable live stream gets progress 0 and the bar is hidden.
            progressIndicator?.progress = 0
            progressIndicator?.max = 100
            progressIndicator?.visibility = View.GONE
        }
    }


    /**
     * Get view references by ID
     */
    override fun bindViews() {
        playPauseButton = findViewById(R.id.playPauseButton)
        titleText = findViewById(R.id.playingTitle)
        subtitleText = findViewById(R.id.playingSubtitle)
        progressIndicator = findViewById(R.id.playingIndicator)
        playerSeeker = findViewById(R.id.playerSeeker)
        parentContainer = findViewById(R.id.parentContainer)
        favoritesIcon = findViewById(R.id.favoritesIcon)
    }

    /**
     * Add listeners to views and apply final tweaks to them
     */
    override fun setupListeners() {
        playPauseButton?.playPauseParent?.cardElevation = 0.0f
        playPauseButton?.setListener {
            playbackListener.onPlayPauseClick()
        }
        // Deferred until layout so that sizes are known before making the card
        // circular.
        playPauseButton?.doOnLayout {
            playPauseButton?.makeCircular()
        }
        playerSeeker.doOnLayout { playerSeeker.makeCircular() }
        favoritesIcon.setOnClickListener { playbackListener.onLikeClick() }
        progressIndicator?.setOnSeekBarChangeListener(this)
    }

    /**
     * Function called each time when media content changed
     * @param viewState is a current player state
     *
     * Updates the texts, the favorites icon and the seek bar according to the played content.
     */
    fun onPlaybackContentChanged(viewState: PlaybackEvent.Loaded) {
        Log2.log("", ':', "$TAG: Playback content changed. Update player data", "PLAYER_V3", null)
        viewState.playedModel?.let { playingData ->
            titleText?.text = playingData.title
            subtitleText?.text = playingData.subtitle
            this.lastPlayerContent = playingData
            // The favorite state and icon change only while the like button is requested.
            // Otherwise isFavorite keeps its previous value.
            if (this.likeButtonVisible) {
                favoritesIcon.visibility = if (playingData.liveContent) View.GONE else View.VISIBLE
                this.isFavorite = playingData.isFavorite
                val iconResource = if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_not_favorite
                favoritesIcon.setImageResource(iconResource)
            }
            if (playingData.isSeekable) {
                // This branch handles seekable content that is on-demand or has no DVR. The bar
                // shows a 0..1 range at 0, and return@let skips the rest of the let block only.
                if (!playingData.isDvrAvailable || !playingData.liveContent) {
                    progressIndicator?.visibility = View.VISIBLE
                    progressIndicator?.max = 1
                    progressIndicator?.progress = 0
                    return@let
                }

                // If player switches from Live to DVR content, don't re-setup progress indicator
                if (playingData.modelType != ModelType.DVR) {
                    // Here isSeekable and isDvrAvailable are both true, so the bar is placed at
                    // its end.
                    setupSliderForLiveStream(playingData.isSeekable && playingData.isDvrAvailable)
                } else {
                    Log2.log("", ':', "$TAG: Switched to the DVR stream. No need to re-setup seek bar. ", "PLAYER_V3", null)
                }
            } else {
                // isSeekable is false here, so the argument is always false and the bar is reset
                // and hidden.
                setupSliderForLiveStream(playingData.isSeekable && playingData.isDvrAvailable)
            }
        }
    }

    /**
     * Seek bar listener contract
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) = playbackListener.onSeekStart()


    /**
     * Layout used by this view
     */
    override fun getResID(): Int {
        return R.layout.layout_mini_player
    }

    /**
     * On stop of tracking touch user action
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // On-demand content seeks to the raw progress value. A null bar seeks to 0.
        if (this.lastPlayerContent?.onDemand == true) {
            playbackListener.onSeekStop(seekBar?.progress?.toLong() ?: 0L)
        } else {
            // Other content seeks only when it has a DVR URL, using the fraction of max: 25 of 100
            // gives 0.25. With no content, neither branch seeks.
            if (this.lastPlayerContent?.onDemand == false && !this.lastPlayerContent?.dvrUrl.isNullOrBlank()) {
                seekBar ?: return
                playbackListener.onDvrSeekStop(seekBar.progress.toFloat() / seekBar.max.toFloat())
            }
        }
        // The timestamp is refreshed even when no seek was sent.
        this.lastProgressUpdateTime.set(System.currentTimeMillis())
    }

    /**
     * Function that allows to change like button visibility state
     * @param newValue is a value of new visible state
     *
     * The [favoritesIcon] stays hidden while there is no content or the content is live
     */
    fun setLikeButtonVisibility(newValue: Boolean) {
        this.likeButtonVisible = newValue
        // With no content, liveContent == false is false, so the icon stays hidden.
        this.favoritesIcon.visibility = if (newValue && this.lastPlayerContent?.liveContent == false) View.VISIBLE
        else View.GONE
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags count. Programmatic progress changes do not refresh the timestamp.
        if (fromUser) {
            this.lastProgressUpdateTime.set(System.currentTimeMillis())
        }
    }

    /**
     * Moves the seek bar: on-demand content in ms of its duration, a DVR stream as a share of 100.
     * Left alone while the user seeks.
     */
    override fun updateTrackProgress(duration: Long, position: Long) {
        val content = lastPlayerContent ?: return
        val bar = progressIndicator ?: return
        if (isUserSeeking() || duration <= 0L) return
        if (content.onDemand) {
            bar.max = duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            bar.progress = position.coerceIn(0L, duration).toInt()
        } else if (content.modelType == ModelType.DVR) {
            bar.max = 100
            bar.progress = (position.coerceIn(0L, duration) * 100 / duration).toInt()
        }
    }

    override fun toggleFavoritesIndicator() {
        isFavorite = !isFavorite
        lastPlayerContent?.isFavorite = isFavorite
        favoritesIcon.setImageResource(if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_not_favorite)
    }
}
