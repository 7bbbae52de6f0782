/*
 * Shows a recent search as one line of title text, reusing PodcastTileView but inflating its own
 * layout. Only podcastTitle and parentContainer are assigned, so every override here touches just
 * the title, and bind fills it only for RECENT_SEARCH tiles.
 */
package app.home.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.domain.CardSize
import app.presentation.LocalizationUtils
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import app.model.TileType

class RecentSearchTileView @JvmOverloads constructor(context: Context) : PodcastTileView(context, null) {

    override fun initViews(context: Context, attrs: AttributeSet?) {
        inflateLayout(context)
    }

    /**
     * Unlike the base, no other views are looked up and no play button is rounded; the container's
     * padding is zeroed.
     */
    override fun inflateLayout(context: Context) {
        val resource: Int = R.layout.layout_item_recent_search_title
        LayoutInflater.from(context).inflate(resource, this, true)
        podcastTitle = findViewById(R.id.titleTextView)
        parentContainer = findViewById(R.id.parentContainer)
        parentContainer.setPadding(0, 0, 0, 0)
    }


    override fun clearPodcastImage() {
        podcastTitle.text = ""
    }

    override fun clearViews() {
        podcastTitle.text = ""
        LocalizationUtils.applyShimmerText(podcastTitle)
    }

    override fun getTileSize(): CardSize = CardSize.SINGLE_TEXT

    /**
     * Other tile types leave the title as it was.
     */
    private fun setupWithTileItem(tileItem: TileItemModel) {
        if (tileItem.tileType == TileType.RECENT_SEARCH) {
            podcastTitle.text = tileItem.title
        }
    }

    /**
     * Shows the title of a recent search tile
     */
    override fun bind(data: BaseRefreshModel, shouldDisplayFavoriteIcon: Boolean) {
        // The favorites flag is ignored, and model types other than the two tile models bind
        // nothing.
        when (data) {
            is TileModel -> {
                this.tile = data
                data.item?.let {
                    setupWithTileItem(it)
                }
            }
            is TileItemModel -> {
                setupWithTileItem(data)
            }
        }
    }
}
