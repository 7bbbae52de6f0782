/*
 * Shows a premium podcast collection as title, subtitle, formatted description, cover image and a
 * favorite toggle. bindTile either paints a shimmer placeholder and hides the favorite button, or
 * stores the click callback and binds the tile's podcast. The button's click listener is set once
 * in initViews and reads onFavoriteAction at click time, so rebinding swaps the callback without
 * registering a new listener.
 */
package app.home.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.home.actions.OnTileClickAction
import app.presentation.toSpanned
import app.ui.BaseCustomView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.view.TileModelWrapper

class PremiumTileView(context: Context) : BaseCustomView(context, null, 0) {

    /**
     * Mirrors the bound podcast's favorite flag; bindTile sets it and uses it to choose the button
     * icon.
     */
    var favorite: Boolean = false
    /**
     * Starts as a no-op, so clicks before the first non-shimmer bind do nothing; a shimmer bind
     * leaves the current callback in place.
     */
    var onFavoriteAction: () -> Unit = {}

    lateinit var title: TextView
    lateinit var subTitle: TextView
    lateinit var description: TextView
    lateinit var image: ImageView
    lateinit var favoriteButton: ImageView

    private fun setupBackgroundColor(@ColorInt color: Int) {
        title.setBackgroundColor(color)
        subTitle.setBackgroundColor(color)
        description.setBackgroundColor(color)
        image.setBackgroundColor(color)
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.podcast_details_hero_view, this, true)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        title = findViewById(R.id.tileTitle)
        subTitle = findViewById(R.id.tileSubtitle)
        image = findViewById(R.id.premium_collection_image)
        description = findViewById(R.id.premium_collection_description)
        favoriteButton = findViewById(R.id.favoriteIcon)
        // The lambda calls whatever onFavoriteAction holds when tapped, not the value at
        // registration.
        favoriteButton.setOnClickListener { onFavoriteAction() }
    }

    fun bindTile(tile: TileModelWrapper, onFavoriteClick: OnTileClickAction) {
        when {
            tile.isShimmerEnable -> {
                title.text = ""
                subTitle.text = ""
                description.text = ""
                // The button is hidden while loading, so the stored callback cannot be triggered
                // from a placeholder.
                favoriteButton.visibility = GONE
                image.setImageDrawable(null)
                setupBackgroundColor(ContextCompat.getColor(context, R.color.shimmer_color))
            }

            else -> {
                onFavoriteAction = onFavoriteClick
                // Set before the podcast check: when the model or its item is null, only the
                // callback and button visibility change, and text, image and colors keep their
                // previous values.
                favoriteButton.visibility = if (tile.isAuthorisedUser) VISIBLE else GONE
                tile.model?.item?.let { podcast ->
                    setupBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                    title.text = podcast.title
                    // Empty parts are hidden rather than left blank; the title is checked with
                    // isNotEmpty while the subtitle may also be null.
                    title.visibility = if (podcast.title.isNotEmpty()) VISIBLE else GONE
                    subTitle.text = podcast.subtitle
                    subTitle.visibility = if (podcast.subtitle.isNullOrEmpty()) GONE else VISIBLE
                    description.text = podcast.tileDescription.toSpanned()
                    favorite = podcast.isFavorite
                    // Icon follows the bound flag; the click only calls onFavoriteAction and
                    // doesn't change this icon or flag itself.
                    favoriteButton.setImageResource(if (favorite) R.drawable.ic_favorite else R.drawable.ic_not_favorite)
                    podcast.coverUrl.takeIf { url -> !url.isNullOrEmpty() }
                        ?.let { url ->
                            Glide.with(image)
                                .load(url)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(image)
                        }
                        // Without one, the recycled view's earlier image and its pending load are cleared.
                        ?: Glide.with(image).clear(image)
                }
            }
        }
    }

    /**
     * Runs with null attributes, since this view is only constructed from code with a Context.
     */
    init {
        setupViews(context, null)
    }
}
