/*
 * Inflates a play/pause button from a card, an icon and a progress spinner, and colors the card
 * and icon from the PlayButtonView styled attributes. showLoading, showPlaying and showPaused
 * switch which of the icon and spinner is visible and which icon is drawn. Clicks on the card or
 * the icon go to one IndexedClickListener built with this view, and setListener only replaces the
 * stored onClickAction.
 */
package com.bralevio.v3.rc.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bralevio.galatz.rc.R
import app.listeners.IndexedClickListener
import app.presentation.PlayedModelMapper
import app.ui.NoOpDismissAction

class PlayButtonView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, DEFAULT_STYLE) {
    lateinit var playPauseParent: CardView
    lateinit var playPause: ImageView
    lateinit var loadingIndicator: ProgressBar
    lateinit var clickListener: IndexedClickListener
    @JvmField
    var onClickAction: () -> Unit = NoOpDismissAction

    init {
        // Index 0 is a color resource for the card, falling back to holo_orange_light, and index 1
        // one for the icon, falling back to white; both are resolved through
        // ContextCompat.getColor below.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PlayButtonView)
        val backgroundColor =
            styledAttributes.getResourceId(0, android.R.color.holo_orange_light)
        val iconColor = styledAttributes.getResourceId(1, android.R.color.white)
        // Recycled as soon as both ids are read, before inflation.
        styledAttributes.recycle()

        LayoutInflater.from(context).inflate(R.layout.layout_play_pause_button, this, true).run {
            playPauseParent = findViewById(R.id.playPauseParent)
            playPause = findViewById(R.id.playPauseBtn)
            loadingIndicator = findViewById(R.id.loadingIndicator)
            val root: ConstraintLayout = findViewById(R.id.root)
        }

        // One listener instance serves both the card and the icon.
        clickListener = IndexedClickListener(this, 1)
        playPauseParent.setOnClickListener(clickListener)
        playPause.setOnClickListener(clickListener)

        // The spinner is tinted with R.color.white whatever the styled attributes say.
        loadingIndicator.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.white
            ),
            PorterDuff.Mode.MULTIPLY
        )
        playPauseParent.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColor))
        // SRC_IN keeps the icon's shape and alpha but replaces its color with iconColor.
        playPause.setColorFilter(
            ContextCompat.getColor(context, iconColor),
            PorterDuff.Mode.SRC_IN
        )
    }

    fun showLoading() {
        // INVISIBLE keeps the icon's layout space, so the button does not change size while
        // loading.
        playPause.visibility = View.INVISIBLE
        loadingIndicator.visibility = View.VISIBLE
    }

    fun makeCircular() {
        PlayedModelMapper.makeCircular(playPauseParent)
    }

    fun showPlaying() {
        // Each state sets both visibilities, so the three methods may be called in any order.
        playPause.visibility = View.VISIBLE
        loadingIndicator.visibility = View.INVISIBLE
        playPause.setImageResource(R.drawable.ic_pause)
    }

    fun showPaused() {
        playPause.visibility = View.VISIBLE
        playPause.setImageResource(R.drawable.ic_play)
        loadingIndicator.visibility = View.INVISIBLE
    }

    fun setListener(playPauseClick: () -> Unit) {
        // Stores the lambda only; the click listener set up in init is not replaced.
        onClickAction = playPauseClick
    }

    companion object {
        private const val DEFAULT_STYLE = 0

        const val DEFAULT_STATE = 0
    }
}
