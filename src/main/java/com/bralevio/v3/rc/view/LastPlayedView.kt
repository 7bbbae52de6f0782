/*
 * Builds a "recently played" card with a section title, a see-more link and one item row of title,
 * subtitle and icon. The child views are looked up in initViews. bindModel picks a fill-in by
 * model type, while the public setupWithShow fills the card from a home hero item and loads its
 * image with Glide.
 */
package com.bralevio.v3.rc.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.song.SongModel
import app.presentation.localize
import app.ui.BaseCustomView
import app.ui.LastPlayedViewClickListener
import app.ui.NoOpUnitAction
import com.bumptech.glide.load.engine.DiskCacheStrategy

class LastPlayedView(context: Context, attrs: AttributeSet?, ) :
    BaseCustomView(context, attrs, DEFAULT_STYLE) {
    /**
     * Assigned in initViews; reading any of these views before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lastPlayedTitle: TextView
    lateinit var lastPlayedSeeMore: TextView
    lateinit var seeMoreContainer: ViewGroup
    lateinit var lastPlayedIcon: ImageView
    lateinit var arrowImage: ImageView
    lateinit var lastPlayedItemTitle: TextView
    lateinit var lastPlayedItemSubtitle: TextView
    /**
     * Exposed as a plain Java field and starts as NoOpUnitAction until a caller replaces it.
     */
    @JvmField
    var onClickAction: () -> Unit = NoOpUnitAction

    override fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_last_played_view, this, true)
        lastPlayedTitle = findViewById(R.id.titleTextView)
        lastPlayedSeeMore = findViewById(R.id.seeMore)
        seeMoreContainer = findViewById(R.id.seeMoreContainer)
        lastPlayedItemTitle = findViewById(R.id.podcastTitle)
        lastPlayedItemSubtitle = findViewById(R.id.podcastSubtitle)
        lastPlayedIcon = findViewById(R.id.podcastImage)
        arrowImage = findViewById(R.id.arrowImageView)
        // Only the see-more container gets a click listener; the item row and icon have none here.
        seeMoreContainer.setOnClickListener(LastPlayedViewClickListener(this))
    }

    /**
     * A null show leaves every view unchanged, and a non-null one never touches the section title
     * or see-more labels, so those keep whatever the last binding set.
     */
    private fun setupWithShow(show: ShowModel.Show?) = show?.apply {
        lastPlayedItemTitle.text = name
        lastPlayedItemSubtitle.text = summary
        lastPlayedIcon.setImageResource(R.drawable.ic_megaphone)
    }

    fun setupWithShow(viewItem: HomeViewItem.Hero) {
        // Each switcher state picks its own title and see-more strings; any other state keeps the
        // previous labels, while the item row below is always overwritten.
        when (viewItem.switcherState) {
            is SwitcherState.ShowState -> {
                lastPlayedTitle.text = context.getString(R.string.recently_played_song_title).localize()
                lastPlayedSeeMore.text = context.getString(R.string.song_see_more_title).localize()
            }
            is SwitcherState.SongState -> {
                lastPlayedTitle.text = context.getString(R.string.recently_played_show_title).localize()
                lastPlayedSeeMore.text = context.getString(R.string.see_more_title).localize()
            }

            else -> Unit
        }
        lastPlayedItemTitle.text = viewItem.recentTitle
        lastPlayedItemSubtitle.text = viewItem.recentSubtitle
        // A non-null, non-empty URL is center-cropped into the icon, with the source data cached
        // on disk and the megaphone shown if loading fails; a null or empty URL sets the megaphone
        // directly.
        viewItem.recentImageUrl?.takeUnless { it.isEmpty() }?.let {
            Glide.with(lastPlayedIcon)
                .load(it)
                .centerCrop()
                .error(R.drawable.ic_megaphone)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(lastPlayedIcon)
        } ?: lastPlayedIcon.setImageResource(R.drawable.ic_megaphone)

    }

    /**
     * Unlike the show variant, this one also rewrites both labels; a null model changes nothing.
     */
    private fun setupWithSongs(model: SongModel?) = model?.apply {
        lastPlayedTitle.text = context.getString(R.string.recently_played_song_title).localize()
        lastPlayedSeeMore.text = context.getString(R.string.song_see_more_title).localize()
        lastPlayedItemTitle.text = title
        lastPlayedItemSubtitle.text = artist
        lastPlayedIcon.setImageResource(R.drawable.ic_playlist)
    }

    /**
     * Delegates to the static overload so Java callers and instance callers share one dispatch.
     */
    fun bindModel(model: BaseRefreshModel) = bindModel(this, model)

    companion object {
        private const val DEFAULT_STYLE = 0

        @JvmStatic
        fun bindModel(view: LastPlayedView, model: BaseRefreshModel) {
            // A model matching none of these types changes no content, but the gravity below is
            // still applied.
            when (model) {
                is ShowModel -> view.setupWithShow(model.show)
                is ShowModel.Show -> view.setupWithShow(model)
                is SongModel -> view.setupWithSongs(model)
            }
            // Applied after every bind, whichever branch ran.
            view.lastPlayedItemTitle.gravity = Gravity.RIGHT
            view.lastPlayedItemSubtitle.gravity = Gravity.RIGHT
        }
    }

    /**
     * Placed after the property initializers, so onClickAction already holds its default when
     * setup runs.
     */
    init {
        setupViews(context, attrs)
    }
}
