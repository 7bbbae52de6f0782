/*
 * Shows the now-playing screen and sends the user's taps, touches and seeks to the playback
 * listener and listener classes that receive the view. bindViews looks up every child view, and
 * setupListeners reads playerSeeker, which only bindViews sets, so bindViews must run first.
 * setupListeners then blanks and hides most of the screen and wires the listeners. Each
 * bindViewState fills title, text, image, favourite icon and seek controls from the played model
 * and keeps that model in lastPlayerContent. updateTrackProgress, the seek callbacks,
 * setLikeButtonVisibility and toggleFavoritesIndicator read that model to choose what to show.
 */
package com.bralevio.v3.rc.view.player

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.mediarouter.app.MediaRouteButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.slider.Slider
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.view.PlayButtonView
import app.domain.ModelType
import ge.SpeedClickListener
import views.BasePlayerView
import ge.DescriptionClickListener
import ge.FavoriteClickListener
import ge.RootTouchListener
import ge.ScrollTouchListener
import ge.SliderChangeListener
import app.presentation.makeCircular
import app.presentation.setClickListener
import app.presentation.toSpanned
import playback.PlaybackEvent
import java.util.concurrent.atomic.AtomicReference

class EnhancedPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet

) : BasePlayerView(context, attrs, 0) {

    override fun getResID(): Int = R.layout.layout_enhanced_player
    private var rootContainer: ViewGroup? = null
    private var scrollView: ScrollView? = null
    private var shareButton: View? = null
    private var playPauseButton: PlayButtonView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var descriptionView: TextView? = null
    private var imageView: ImageView? = null
    private var seekSlider: Slider? = null
    private var favoritesIcon: ImageView? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var previousButton: View? = null
    private var nextButton: View? = null
    private var speedImageView: ImageView? = null
    private var skipNextButton: View? = null
    private var skipPreviousButton: View? = null
    private var station1Card: CardView? = null
    private var station2Card: CardView? = null
    /**
     * The URL of the image last handed to Glide, used in bindViewState to skip reloading the same
     * image; setupListeners resets it to empty.
     */
    private var currentImageUrl: String = ""
    /**
     * Set in bindViews; reading it before then throws.
     */
    lateinit var castButton: MediaRouteButton
    /**
     * The favourite state shown by the icon, copied from each bound model and flipped by
     * toggleFavoritesIndicator.
     */
    var isFavorite = false
    private lateinit var playerSeeker: CardView
    /**
     * Set by setLikeButtonVisibility; while false, bindViewState leaves the favourite icon's
     * visibility and image alone.
     */
    private var likeButtonVisible = false

    /**
     * Both branches put the slider at the end of a 0–100 range. Disabling also hides the slider
     * and both time labels, while enabling shows only the slider and leaves the labels as they
     * are.
     */
    private fun setupSliderForLiveStream(enabled: Boolean): Unit {
        enabled.run {
            if (!enabled) {
                seekSlider?.visibility = GONE
                seekSlider?.valueFrom = 0f
                seekSlider?.valueTo = 100f
                seekSlider?.value = 100f
                startTimeView?.visibility = GONE
                endTimeView?.visibility = GONE
            } else {
                seekSlider?.visibility = VISIBLE
                seekSlider?.valueFrom = 0f
                seekSlider?.valueTo = 100f
                seekSlider?.value = 100f
            }

        }
    }

    /**
     * Holds the title last written to titleView, so an unchanged title does not touch the view
     * again.
     */
    private val currentTitle: AtomicReference<String> = AtomicReference("")

    private fun setupTitle(title: String) {
        if (currentTitle.get() != title) {
            currentTitle.set(title)
            
            titleView?.text = title
            // Selecting the TextView lets a marquee ellipsize, if the layout gives it one, keep
            // scrolling.
            titleView?.isSelected = true
        }
    }

    override fun bindViews() {
        rootContainer = findViewById(R.id.rootContainer)
        scrollView = findViewById(R.id.scrollView)
        shareButton = findViewById(R.id.share_button)
        playPauseButton = findViewById(R.id.playPauseButton)
        titleView = findViewById(R.id.playingTitle)
        subtitleView = findViewById(R.id.playingSubtitle)
        descriptionView = findViewById(R.id.playingDescription)
        imageView = findViewById(R.id.playingImage)
        favoritesIcon = findViewById(R.id.favoritesIcon)
        startTimeView = findViewById(R.id.startTime)
        endTimeView = findViewById(R.id.endTime)
        seekSlider = findViewById(R.id.slider)
        nextButton = findViewById(R.id.nextButton)
        previousButton = findViewById(R.id.previousButton)
        speedImageView = findViewById(R.id.speedImageView)
        skipNextButton = findViewById(R.id.skipNext)
        skipPreviousButton = findViewById(R.id.skipPrevious)
        station1Card = findViewById(R.id.card_station1)
        station2Card = findViewById(R.id.card_station2)
        castButton = findViewById(R.id.cast_button)
        playerSeeker = findViewById(R.id.playerSeeker)

    }

    companion object {
        /**
         * Not read by the code in this class.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun padTwoDigits(time: Long): String =
            time.toString().run { if (length > 1) this else "0$this" }

        // Formats a millisecond position as [h:]mm:ss; negative input counts as zero.
        @JvmStatic
        fun formatTime(timeMillis: Long): String {
            var time = if (timeMillis < 0L) 0L else timeMillis
            // Integer division drops the remaining milliseconds, so 1999 ms counts as 1 second.
            time /= 1000

            // Hours are not padded or capped. For example, 3723500 ms is 3723 s, which gives 1
            // hour, then 123 s, which gives 2 minutes and 3 seconds, so the result is "1:02:03".
            val hours = time / 3600

            time %= 3600

            val minutes = time / 60
            var minutesString = "00"
            time %= 60

            if (minutes > 0L) {
                minutesString = padTwoDigits(minutes)
            }
            // Without hours the result is just mm:ss: 59999 ms gives "00:59".
            var result = ""

            if (hours > 0L) {
                result = "$hours:"
            }
            return "$result$minutesString:${padTwoDigits(time)}"
        }
    }


    /**
     * Starts from an empty, hidden state (blank texts and image, hidden controls and root) before
     * wiring listeners; the root stays hidden until onOpen.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setupListeners() {
        playPauseButton?.showPaused()
        subtitleView?.text = null
        descriptionView?.text = null
        imageView?.setImageDrawable(null)
        currentImageUrl = ""
        startTimeView?.text = null
        endTimeView?.text = null
        seekSlider?.visibility = View.GONE
        previousButton?.visibility = View.GONE
        nextButton?.visibility = View.GONE
        skipNextButton?.visibility = View.GONE
        skipPreviousButton?.visibility = View.GONE
        speedImageView?.visibility = View.GONE
        rootContainer?.visibility = View.GONE

        rootContainer?.setOnTouchListener(RootTouchListener(this))
        favoritesIcon?.setOnClickListener(FavoriteClickListener(this))
        scrollView?.setOnTouchListener(ScrollTouchListener(this))
        shareButton?.setClickListener { playbackListener.onShareClick() }
        playPauseButton?.setListener { playbackListener.onPlayPauseClick() }

        nextButton?.setClickListener {
            playbackListener.onNextClick()
        }

        previousButton?.setClickListener {
            playbackListener.onPreviousClick()
        }
        speedImageView?.setClickListener(SpeedClickListener(this))
        station1Card?.setClickListener {
            playbackListener.onGalatzStationSelected()
        }

        station2Card?.setClickListener {
            playbackListener.onGalGalatzStationSelected()
        }

        skipPreviousButton?.setClickListener {
            playbackListener.onBackward15Click()
        }

        skipNextButton?.setClickListener {
            playbackListener.onForward15Click()

        }
        seekSlider?.addOnChangeListener(SliderChangeListener(this))

        seekSlider?.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                playbackListener.onSeekStart()
            }

            // On-demand content seeks to the slider value directly, everything else by fraction of the range.
            override fun onStopTrackingTouch(slider: Slider) {
                // The on-demand slider runs from 0 to the duration in ms (set in
                // updateTrackProgress), so its value is already a position.
                if (lastPlayerContent?.onDemand == true) {
                    playbackListener.onSeekStop(slider.value.toLong())
                } else {
                    // For example, a value of 50 on a 0–100 DVR range sends 0.5; on the 0–1 range
                    // set in bindViewState the value is passed on as is.
                    val percentage = slider.value.div(slider.valueTo)
                    playbackListener.onDvrSeekStop(percentage)
                }
                // Records when the user's seek ended.
                lastProgressUpdateTime.set(System.currentTimeMillis())
            }
        })


        // The button is rounded at once if laid out; otherwise on the first layout pass.
        if (playPauseButton?.let { ViewCompat.isLaidOut(it) } ?: false && !playPauseButton!!.isLayoutRequested) {
            playPauseButton?.makeCircular()
        } else {
            playPauseButton?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first so the rounding runs once, not on
                    // every later layout change.
                    view.removeOnLayoutChangeListener(this)
                    playPauseButton?.makeCircular()
                }
            })

        }

        // playerSeeker is lateinit, so no null check is needed; it gets the same once-only
        // rounding as the play button.
        if (ViewCompat.isLaidOut(playerSeeker) && !playerSeeker.isLayoutRequested) {
            playerSeeker.makeCircular()
        } else {
            playerSeeker.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    playerSeeker.makeCircular()
                }
            })
        }

        descriptionView?.setOnClickListener(
            DescriptionClickListener(this)
        )


    }

    /**
     * Leaves the play/pause, share, speed, favourite and station controls untouched.
     */
    fun setControlsEnabled(enabled: Boolean) {
        imageView?.isEnabled = enabled
        nextButton?.isEnabled = enabled
        previousButton?.isEnabled = enabled
        skipPreviousButton?.isEnabled = enabled
        skipNextButton?.isEnabled = enabled
        seekSlider?.isEnabled = enabled
    }

    fun bindViewState(viewState: PlaybackEvent.Loaded) {

        // A Loaded event without a played model changes nothing.
        viewState.playedModel?.run {
            setupTitle(title)
            subtitleView?.text = subtitle
            descriptionView?.text = description.toSpanned()
            imageView?.run {
                // A null URL or the URL already shown skips loading. A blank URL also skips
                // loading, keeping the previous image and currentImageUrl.
                if (imageUrl != null && currentImageUrl != imageUrl) {
                    if (!imageUrl.isBlank()) {
                        currentImageUrl = imageUrl
                        Glide.with(this).load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(this)

                    }

                }
            }


            // Saved for the seek callbacks, updateTrackProgress, setLikeButtonVisibility and
            // toggleFavoritesIndicator.
            lastPlayerContent = this
            // Skip, next/previous and speed controls are shown only for seekable non-live-DVR content.
            var showControls = true
            // Live content hides the favourite icon; the favourite flag and its image are still
            // updated from the model.
            if (likeButtonVisible) {
                if (!liveContent) {
                    favoritesIcon?.visibility = VISIBLE
                } else {
                    favoritesIcon?.visibility = GONE
                }

                this@EnhancedPlayerView.isFavorite = this.isFavorite
                val favoriteResource =
                    if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_not_favorite
                favoritesIcon?.setImageResource(favoriteResource)
            }

            // There are three cases. Seekable live content with DVR hides the extra controls;
            // within it, only ModelType.DVR shows the time labels, and other types reset the
            // slider to its end. Other seekable content gets a 0–1 slider at 0 with both labels
            // shown. Unseekable content hides the slider and labels.
            if (isSeekable) {
                if (isDvrAvailable && liveContent) {
                    val isDvr = modelType == ModelType.DVR
                    startTimeView?.visibility = if (isDvr) VISIBLE else GONE
                    // The end label follows the start label, so both are shown or hidden together.
                    endTimeView?.visibility =
                        if (startTimeView?.visibility == VISIBLE) VISIBLE else GONE
                    if (!isDvr) {
                        // Both flags are true on this branch, so the slider is shown at 100 of
                        // 100.
                        setupSliderForLiveStream(isSeekable && isDvrAvailable)
                    } else {
                        Log.d(
                            "RADIO_V3",
                            ":EnhancedPlayerView: Switched to the DVR stream. No need to re-setup seek bar. ",
                            null
                        )

                    }

                    showControls = false
                } else {
                    // updateTrackProgress later replaces this range for on-demand or DVR content.
                    seekSlider?.visibility = VISIBLE
                    seekSlider?.valueFrom = 0f
                    seekSlider?.valueTo = 1f
                    seekSlider?.value = 0f
                    startTimeView?.visibility = VISIBLE
                    endTimeView?.visibility = VISIBLE
                }
            } else {
                // isSeekable is false here, so this always hides the slider and both time labels.
                setupSliderForLiveStream(isSeekable && isDvrAvailable)
                showControls = false
            }

            // The same flag sets all five controls: both skips, next, previous and speed.
            skipNextButton?.visibility =
                if (showControls) VISIBLE else GONE

            skipPreviousButton?.visibility =
                if (showControls) VISIBLE else GONE

            nextButton?.visibility =
                if (showControls) VISIBLE else GONE

            previousButton?.visibility =
                if (showControls) VISIBLE else GONE

            speedImageView?.visibility =
                if (showControls) VISIBLE else GONE
        }

    }

    /**
     * Stores the flag for later bindViewState calls. The icon shows only when visible is true and
     * a model is known and not live; with no model yet, liveContent defaults to true, so the icon
     * stays hidden.
     */
    fun setLikeButtonVisibility(visible: Boolean) {
        likeButtonVisible = visible
        favoritesIcon?.visibility =
            if ((visible == true && !(lastPlayerContent?.liveContent
                    ?: true)) && (visible == true)
            ) VISIBLE else GONE
    }

    /**
     * Moves the slider and the time labels: on-demand content in ms of its duration, a DVR stream
     * as a share of 100. Left alone while the user seeks.
     */
    override fun updateTrackProgress(duration: Long, position: Long) {
        // Nothing moves before a model is bound, while the user drags, or when the duration is
        // zero or negative.
        val content = lastPlayerContent ?: return
        val slider = seekSlider ?: return
        if (isUserSeeking() || duration <= 0L) return
        // Clamps the position into the duration: with a duration of 200000 ms, a position of
        // 250000 becomes 200000 and -10 becomes 0.
        val current = position.coerceIn(0L, duration)
        if (content.onDemand) {
            slider.valueFrom = 0f
            slider.valueTo = duration.toFloat()
            slider.value = current.toFloat()
        } else if (content.modelType == ModelType.DVR) {
            slider.valueFrom = 0f
            slider.valueTo = 100f
            // The DVR range is 0–100: a position of 30000 of 120000 ms gives 25.
            slider.value = current * 100f / duration
        } else {
            // Content that is neither on-demand nor DVR leaves the slider and time labels
            // unchanged.
            return
        }
        // Both labels use formatTime on the clamped values.
        startTimeView?.text = formatTime(current)
        endTimeView?.text = formatTime(duration)
    }

    /**
     * Flips the local flag and the bound model's flag together and redraws the icon; nothing here
     * reports the change to the playback listener.
     */
    override fun toggleFavoritesIndicator() {
        isFavorite = !isFavorite
        lastPlayerContent?.isFavorite = isFavorite
        favoritesIcon?.setImageResource(if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_not_favorite)
    }

    /** Opens the player: its content becomes visible. */
    override fun onOpen() {
        super.onOpen()
        // Shows the content that setupListeners hid.
        rootContainer?.visibility = VISIBLE
    }
}
