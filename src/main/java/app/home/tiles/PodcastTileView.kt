/*
 * Renders one home-screen tile inside a ConstraintLayout chosen by tile size. The tile can be a
 * podcast, social post, stream, search result or post. inflateLayout picks a layout resource from
 * getTileSize, looks up the child views and rounds the play button after its first layout. Callers
 * then call setup with the section's measurements to size the view for a GridLayoutManager. They
 * call bind with a data model, which dispatches by type to a routine that sets texts, visibility,
 * image and shape, while clearViews and clearPodcastImage return the tile to a shimmering or blank
 * state.
 */
package app.home.tiles

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.BaseCustomView
import app.util.DateFormatter
import app.domain.CardSize
import app.presentation.LocalizationUtils
import app.presentation.makeCircular
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.collection.PostModel
import com.bralevio.v3.rc.pojomodel.home.SectionMeasureModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.BroadcasterSearchModel
import com.bralevio.v3.rc.view.PlayButtonView
import app.model.TileType
import java.text.SimpleDateFormat
import java.util.EnumSet
import java.util.Locale
import kotlin.math.min

/**
 * Subclasses change the layout by overriding getTileSize or inflateLayout, and the image card's
 * shape through getImageRatioString; whichever inflateLayout runs must assign the lateinit views
 * these methods use, or reading them throws.
 */
@SuppressLint("CustomViewStyleable")
open class PodcastTileView constructor(context: Context, attrs: AttributeSet?) : BaseCustomView(context, attrs, 0) {

    /**
     * Required views, assigned only in inflateLayout; reading one before it runs throws.
     */
    lateinit var podcastTitle: TextView
    lateinit var podcastSubtitle: TextView
    lateinit var podcastPlayButton: PlayButtonView
    lateinit var parentContainer: ConstraintLayout
    /**
     * Optional views, left null when the inflated layout lacks them, so every use goes through a
     * safe call.
     */
    protected var seeMoreContainer: ConstraintLayout? = null
    protected var backgroundView: View? = null

    var podcastImageCard: CardView? = null
        protected set
    /**
     * Looked up only for sizes other than SMALL, TWITTER and SINGLE_TEXT; for those sizes both
     * stay null.
     */
    private var stationIcon: ImageView? = null
    private var favoritesIcon: ImageView? = null
    lateinit var podcastImage: ImageView
        protected set
    /**
     * Set by setup: numOfColumns is the smaller of items per row and total items, and defaultWidth
     * and itemSize carry the section's item size.
     */
    var numOfColumns: Int = 0
    var defaultWidth: Int = 0
    var itemsInSection = 1
    var totalTiles = 0
    /**
     * Holds the last TileModel passed to bind; binding a TileItemModel directly leaves it
     * unchanged.
     */
    var tile: TileModel? = null
    var itemSize: Size = Size(0, 0)

    var linkedSection: SectionModelNew? = null

    var itemClickListener: (BaseRefreshModel) -> Unit = {}

    override fun initViews(context: Context, attrs: AttributeSet?) {
        inflateLayout(context)
    }

    /**
     * Both branches show the card and image, since See More binding hides the image. An empty or
     * null URL sets the placeholder directly; otherwise Glide shows the placeholder while loading,
     * falls back to it on error, scales the result to fill the view and caches the downloaded
     * source data on disk.
     */
    fun loadImage(placeHolder: Int, url: String?) {
        if (url.isNullOrEmpty()) {
            podcastImageCard?.isVisible = true
            podcastImage.isVisible = true
            podcastImage.setImageResource(placeHolder)
        } else {
            podcastImageCard?.isVisible = true
            podcastImage.isVisible = true

            Glide.with(podcastImage)
                .load(url)
                .placeholder(placeHolder)
                .error(placeHolder)
                .centerCrop() // Crop the image to fill the view
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(podcastImage)
        }
    }

    /**
     * Shared entry for TileItemModel data, whether passed alone or wrapped in a TileModel. Only a
     * WEB tile with a non-empty sourceUrl is skipped, and that path only logs, so the views keep
     * what they last showed; a WEB tile without a sourceUrl is bound like any other.
     */
    fun bindTileItem(tileItem: TileItemModel) {
        if (tileItem.tileType == TileType.WEB && !tileItem.sourceUrl.isNullOrEmpty()) {
            Log.d("APP_V3", ":Web tiles are NOT supported for PodcastView", null)
        } else {
            setupRegularTileItem(tileItem)
        }
    }

    /**
     * SEE_MORE blanks the texts, hides the image, station and favorites icons, and shows the
     * background and see-more container; every other type goes to setupViewWithTileItem, which
     * hides those two views again at its end.
     */
    private fun setupRegularTileItem(tileItem: TileItemModel) {
        if (tileItem.tileType == TileType.SEE_MORE) {
            podcastTitle.text = null
            podcastSubtitle.text = null
            podcastImage.isVisible = false
            stationIcon?.isVisible = false
            backgroundView?.isVisible = true
            seeMoreContainer?.isVisible = true
            favoritesIcon?.isVisible = false
        } else {
            setupViewWithTileItem(tileItem)
        }
    }

    /**
     * Order matters here: the subtitle is reset before the social and Twitter rules read it, and
     * the ratio is applied before the image loads.
     */
    private fun setupViewWithTileItem(tileItem: TileItemModel) {
        // Hidden for every tile item; only setPostTile shows it again.
        podcastPlayButton.isVisible = false
        // Social and video types whose title moves into the subtitle when they have no image.
        var twitterImagesType = EnumSet.of(TileType.FACEBOOK, TileType.TWITTER_NEWS, TileType.VIDEO, TileType.INSTAGRAM)

        podcastTitle.isVisible = true
        podcastSubtitle.isVisible = true

        podcastTitle.text = tileItem.title

        podcastSubtitle.text = ""
        // The layouts' limit, which a social tile without an image lifts for its moved title.
        podcastSubtitle.maxLines = 2

        // bind has already set this icon from its caller's flag, so here it can only be narrowed:
        // a visible icon stays visible only for the listed types, and a hidden one is never shown.
        if (favoritesIcon?.isVisible == true) {
            val shouldDisplayFavoriteIcon = setOf(TileType.BROADCASTER, TileType.PRIVATE_COLLECTION, TileType.PODCAST, TileType.ON_DEMAND, TileType.LISTEN_AGAIN).contains(tileItem.tileType)
            favoritesIcon?.isVisible = shouldDisplayFavoriteIcon
        }

        if (tileItem.isFavorite) {
            favoritesIcon?.setImageResource(R.drawable.ic_favorite)
        } else {
            favoritesIcon?.setImageResource(R.drawable.ic_not_favorite)
        }

        // An empty subtitle keeps the blank text set above, so the check below reads it as empty.
        if (tileItem.subtitle.isNullOrEmpty()) {
            podcastSubtitle.isVisible = false
        } else {
            podcastSubtitle.isVisible = true
            podcastSubtitle.text = tileItem.subtitle
        }

        // Check if the subtitle is not specified or empty
        if (podcastSubtitle.text.isNullOrEmpty() && !podcastTitle.text.isNullOrEmpty()) {
            // Check if the current tile type is one of the social or video types
            if (twitterImagesType.contains(tileItem.tileType)) {
                // Check if the tile doesn't have a related image
                val hasImage = !tileItem.imageUrl.isNullOrEmpty()

                // Example: a VIDEO tile with a title, no subtitle and no imageUrl shows its title
                // only in the subtitle view, with no line limit.
                if (!hasImage) {
                    // move the title text to the subtitle and hide the main title
                    podcastSubtitle.text = podcastTitle.text
                    podcastTitle.isVisible = false
                    podcastSubtitle.maxLines = Int.MAX_VALUE
                    podcastSubtitle.isVisible = true
                }
            }
            // Runs for any TWITTER tile with a title and an empty subtitle, whether or not it has
            // an image.
            if (tileItem.tileType == TileType.TWITTER) {
                Log.d("APP_V3", ":Handle Twitter tile", null)

                // Rounding is deferred through a one-shot listener until the card has a settled
                // layout, the same pattern used for streams, broadcaster results and the play
                // button.
                podcastImageCard?.let {
                    if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                        podcastImageCard?.makeCircular()
                    } else {
                        it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int,
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                podcastImageCard?.makeCircular()
                            }
                        })
                    }
                }

                // The tweet text moves to the subtitle and the title becomes the post's age.
                podcastSubtitle.text = podcastTitle.text
                podcastSubtitle.isVisible = true
                podcastTitle.text =
                    tileItem.time?.let {
                        val simpleDateFormat: SimpleDateFormat =
                            DateFormatter().format
                        // Unparseable times leave the title empty
                        try {
                            // A trailing "Z" UTC marker is rewritten as a numeric offset, which the
                            // server's date format parses. A null time also leaves the title
                            // empty.
                            simpleDateFormat.parse(it.replace("Z", "+00:00"))?.let { date ->
                                DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
                            }
                        } catch (e: Throwable) {
                            null
                        }
                    } ?: ""

            }
        }
        // Apply the dimension ratio to the image card
        podcastImageCard?.let {
            // The whole parent constraint set is cloned and re-applied to change this one ratio,
            // which comes from getImageRatioString so a subclass can reshape the card.
            val cardId = it.id
            val parentConstraintLayout = parentContainer
            val constraintSet = ConstraintSet()

            // Clone the current constraints from the parent container
            constraintSet.clone(parentConstraintLayout)

            // Apply the new dimension ratio
            val ratioString = getImageRatioString()
            constraintSet.setDimensionRatio(cardId, ratioString)

            // Apply the updated constraints to the parent container
            constraintSet.applyTo(parentConstraintLayout)
        }

        // A thumbnail is preferred; an empty one falls back to imageUrl, and if both are empty
        // loadImage shows the launcher icon.
        val thumbnailUrl = tileItem.thumbnailUrl

        val picture = if (thumbnailUrl.isNullOrEmpty()) tileItem.imageUrl else thumbnailUrl

        loadImage(R.mipmap.ic_launcher, picture)

        // Set up the Live Stream tile.
        setupLiveStreamStationTile(tileItem)

        // Set the visibility of the background view to false.
        backgroundView?.isVisible = false

        // Set the visibility of the see more container to false.
        seeMoreContainer?.isVisible = false


    }

    /**
     * Only a STREAM tile with a related station gets the circular card, an elevation taken from a
     * dimension resource and centered texts; it also hides the favorites icon even when bind asked
     * for it.
     */
    private fun setupLiveStreamStationTile(tileItem: TileItemModel) {
        if (tileItem.tileType == TileType.STREAM && tileItem.relatedStationId.isNotEmpty()) {
            favoritesIcon?.isVisible = false
            Log.d("APP_V3", ":Handle live stream tile", null)

            podcastImageCard?.let {
                if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                    podcastImageCard?.makeCircular()
                } else {
                    it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            podcastImageCard?.makeCircular()
                        }
                    })
                }
            }

            val padding = context.resources.getDimension(R.dimen.paddings_3)
            podcastImageCard?.cardElevation = padding
            podcastTitle.gravity = Gravity.CENTER
            podcastSubtitle.gravity = Gravity.CENTER
        }
    }

    /**
     * MEDIUM, LARGE, EXTRA_LARGE and TWITTER each have their own layout; SMALL, SINGLE_TEXT and
     * any other size use the small one. The layout is attached to this view before its children
     * are looked up by id.
     */
    open fun inflateLayout(context: Context) {
        val resource: Int
        if (getTileSize() == CardSize.MEDIUM) {
            resource = R.layout.layout_podcast_medium
        } else if (getTileSize() == CardSize.LARGE) {
            resource = R.layout.layout_podcast_large
        } else if (getTileSize() == CardSize.EXTRA_LARGE) {
            resource = R.layout.layout_podcast_extra_large
        } else if (getTileSize() == CardSize.TWITTER) {
            resource = R.layout.layout_podcast_twitter
        } else {
            resource = R.layout.layout_podcast_small
        }

        LayoutInflater.from(context).inflate(resource, this, true)

        podcastImage = findViewById(R.id.podcastImage)
        podcastTitle = findViewById(R.id.podcastTitle)
        podcastSubtitle = findViewById(R.id.podcastSubtitle)
        podcastPlayButton = findViewById(R.id.podcastPlayButton)
        parentContainer = findViewById(R.id.parentContainer)
        val imageConstraintContainer: ConstraintLayout? = findViewById(R.id.imageConstraintContainer)
        seeMoreContainer = findViewById(R.id.seeMoreContainer)
        backgroundView = findViewById(R.id.backgroundView)
        podcastImageCard = findViewById(R.id.podcastImageCard)
        // Sizes without these icons skip the lookup; the station icon always starts hidden.
        if (!EnumSet.of(CardSize.SMALL, CardSize.TWITTER, CardSize.SINGLE_TEXT).contains(getTileSize())) {
            favoritesIcon = findViewById(R.id.favoritesIcon)
            stationIcon = findViewById(R.id.stationIcon)
            stationIcon?.isVisible = false
        }

        // makeCircular waits until the play button has been laid out, using a one-shot listener.
        if (ViewCompat.isLaidOut(podcastPlayButton) && !podcastPlayButton.isLayoutRequested) {
            podcastPlayButton.makeCircular()
        } else {
            podcastPlayButton.addOnLayoutChangeListener(PlayButtonLayoutListener(this))
        }
    }

    /**
     * Loading state: blank texts plus shimmer on the texts, image, card and play button.
     */
    open fun clearViews() {
        podcastTitle.text = ""
        LocalizationUtils.applyShimmerText(podcastTitle)

        podcastSubtitle.text = ""
        LocalizationUtils.applyShimmerText(podcastSubtitle)

        LocalizationUtils.applyShimmer(podcastImage)

        podcastImageCard?.apply {
            LocalizationUtils.applyCardShimmer(this)
        }
        podcastPlayButton.apply {
            LocalizationUtils.applyCardShimmer(this.playPauseParent)
        }
    }

    /**
     * Blanks the texts and has Glide clear the image view, cancelling any pending load into it.
     */
    open fun clearPodcastImage() {
        podcastImageCard?.isVisible = true
        podcastImage.isVisible = true
        podcastTitle.text = ""
        podcastSubtitle.text = ""

        Glide.with(this).clear(podcastImage)
    }

    /**
     * The favorites icon is set first because setupViewWithTileItem may only narrow it. A
     * TileModel is stored even when its item is null, in which case nothing else is bound; model
     * types not listed bind nothing.
     */
    open fun bind(data: BaseRefreshModel, shouldDisplayFavoriteIcon: Boolean) {
        favoritesIcon?.isVisible = shouldDisplayFavoriteIcon
        when (data) {
            is TileModel -> {
                tile = data
                data.item?.let {
                    bindTileItem(it) // Use centralized method for TileModel
                }
            }
            is TileItemModel -> {
                bindTileItem(data) // Use centralized method for TileItemModel
            }
            is BroadcasterSearchModel -> {
                setBroadcasterSearchTile(data)
            }
            is PostModel -> {
                setPostTile(data)
            }
        }
    }

    /**
     * A search result shows only its title, hides the subtitle and play button, and rounds the
     * card as a stream tile does.
     */
    private fun setBroadcasterSearchTile(data: BroadcasterSearchModel) {
        podcastTitle.text = data.title
        podcastSubtitle.isVisible = false
        podcastImageCard?.let {
            if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested) {
                podcastImageCard?.makeCircular()
            } else {
                it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        podcastImageCard?.let { cardView ->
                            cardView.makeCircular()
                        }
                    }
                })
            }
        }
        podcastPlayButton.isVisible = false

        loadImage(R.mipmap.ic_launcher, data.imageUrl)
    }

    /**
     * The only path that shows the play button; a non-empty thumbnail wins over the image URL.
     */
    private fun setPostTile(data: PostModel) {
        podcastPlayButton.isVisible = true
        podcastTitle.text = data.title
        podcastSubtitle.text = data.subtitle

        val thumbnail = data.thumbnailUrl

        val image = if (thumbnail.isNotEmpty()) {
            thumbnail
        } else {
            data.imageUrl
        }

        loadImage(R.mipmap.ic_launcher, image)
    }

    /**
     * Reads parentContainer and podcastSubtitle, so it must follow inflateLayout. Example: 3 items
     * per row with 2 items in total gives 2 columns, while a twitter-only section always gives 1.
     */
    open fun setup(sectionParent: SectionMeasureModel) {
        itemsInSection = if (sectionParent.isTwitterOnly) 1 else sectionParent.itemsPerRaw
        totalTiles = sectionParent.totalItems
        numOfColumns = min(itemsInSection, totalTiles)
        itemSize = sectionParent.itemSize

        defaultWidth = itemSize.width
        val itemHeight = itemSize.height

        // Fixed width and height from the section's item size, as GridLayoutManager parameters.
        this.layoutParams = GridLayoutManager.LayoutParams(defaultWidth, itemHeight)

        // A single-column SMALL tile keeps the width but grows with its content instead of using
        // the fixed height.
        if (numOfColumns == 1) {
            if (getTileSize() == CardSize.SMALL) {
                this.layoutParams = GridLayoutManager.LayoutParams(defaultWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            // Clone the current constraints from the parent container
            val constraintSet = ConstraintSet().apply {
                clone(parentContainer)

                // Anchor the subtitle to the bottom of the parent
                connect(podcastSubtitle.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }

            // Apply the updated constraints to the parent container
            constraintSet.applyTo(parentContainer)
        }
    }

    /**
     * Defaults for the base tile; subclasses override these to pick the layout and the image
     * card's ratio.
     */
    open fun getTileSize(): CardSize = CardSize.SMALL
    open fun getImageRatioString() = "1:1"

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Kotlin runs field initializers and init blocks in textual order, so setupViews runs with
     * every default above already set; an initializer written below this block would run
     * afterwards and overwrite anything setupViews assigned.
     */
    init {
        setupViews(context, attrs)
    }
}
