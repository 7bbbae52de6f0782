/*
 * Builds a broadcaster page from a list of BroadcasterItemState: one header, section titles and
 * tile rows. Each state subtype maps to a view type and holder class. onBindViewHolder checks the
 * state type again and casts the holder, returning on a mismatch. The header's like click and a
 * tile's model click go to listener. Each row can be shimmering, in which case placeholder text
 * and LocalizationUtils shimmer helpers are drawn instead of data.
 */
package ad

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.BroadcasterSearchModel
import app.ui.BroadcasterView
import app.presentation.LocalizationUtils
import app.presentation.toSpanned
import app.home.tiles.SmallTile
import ke.TitleViewHolder
import app.actions.ItemActionListener
import le.BroadcasterViewHolder
import le.HomeRowViewHolder
import ui.broadcaster.BroadcasterItemState

class ScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers replace or edit this list. No notify call is made here.
     */
    var items = ArrayList<BroadcasterItemState>()

    var listener: ItemActionListener? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BroadcasterItemState.BroadcasterHeader -> 0
            is BroadcasterItemState.SectionTitle -> 1
            is BroadcasterItemState.BroadcasterItem -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The lambda reads listener when clicked, so a listener set after the holder is
            // created still receives the click.
            0 -> BroadcasterViewHolder(
                BroadcasterView(parent.context),
            ) { listener?.onLikeClick() }
            2 -> HomeRowViewHolder(
                SmallTile(parent.context).apply {
                    // The tile spans the full width and wraps its height.
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    )
                },
            ) {
                listener?.onModelClick(it)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_item_schedule_page_title, parent, false)
                TitleViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is BroadcasterItemState.BroadcasterHeader) {
            val viewHolder = holder as? BroadcasterViewHolder ?: return
            val broadcasterHeader = item
            val model = broadcasterHeader.broadcasterModel
            viewHolder.broadcasterView.apply {
                // The name is centred on every bind, whatever the data.
                broadcasterName.gravity = Gravity.CENTER
                favoriteBroadcaster.visibility =
                    if (broadcasterHeader.withAuthorisedUser) View.VISIBLE else View.GONE
                // The holder's like lambda is re-assigned to the view on each bind.
                onClick = viewHolder.onLikeClick
                if (broadcasterHeader.isShimmering) {
                    // Placeholder strings give the shimmer helpers text to draw over while the
                    // real data is absent.
                    broadcasterName.text = "SHIMMERING"
                    LocalizationUtils.applyShimmerText(broadcasterName)
                    broadcasterDescription.text =
                        "Lorem input Stream Lorem input Stream Lorem input Stream Lorem input Stream Lorem input Stream"
                    LocalizationUtils.applyShimmerText(broadcasterDescription)
                    LocalizationUtils.applyShimmer(broadcasterImage)
                    LocalizationUtils.applyCardShimmer(broadcasterImageCard)
                } else {
                    // A TileModel binds its item only when it is non-null. A TileItemModel is
                    // bound directly, and a search model sets its fields directly. Any other model
                    // reads its nested broadcaster, with the description converted via toSpanned.
                    when (model) {
                        is TileModel -> model.item?.let { bind(it) }
                        is TileItemModel -> bind(model)
                        is BroadcasterSearchModel -> {
                            broadcasterName.text = model.title
                            broadcasterDescription.text = model.broadcasterDescription
                            loadImage(model.imageUrl)
                        }
                        else -> {
                            broadcasterName.text = model.broadcaster.title
                            broadcasterDescription.text =
                                model.broadcaster.broadcasterDescription.toSpanned()
                            loadImage(model.broadcaster.imageUrl)
                        }
                    }
                    // The favorite flag and its icon come from the model in every non-shimmering
                    // branch.
                    favorite = model.isFavorite
                    val favoriteIcon = if (favorite) {
                        R.drawable.ic_favorite
                    } else {
                        R.drawable.ic_not_favorite
                    }
                    favoriteBroadcaster.setImageResource(favoriteIcon)
                }
            }
        } else if (item is BroadcasterItemState.BroadcasterItem) {
            val viewHolder = holder as? HomeRowViewHolder ?: return
            val homeModel = item.relatedModel
            viewHolder.relatedModel = homeModel
            // A null relatedModel leaves the tile's views as they were, though the holder's
            // relatedModel is still set to null.
            homeModel?.let {
                if (item.isShimmering) {
                    // Shimmering rows clear the tile rather than binding data.
                    viewHolder.podcastTileView.clearViews()
                } else {
                    viewHolder.podcastTileView.bind(it, false)
                }
            }
        } else if (item is BroadcasterItemState.SectionTitle) {
            val viewHolder = holder as? TitleViewHolder ?: return
            val text = item.title
            viewHolder.titleText.text = text
            // The title text is set either way, and shimmer is applied on top only when
            // shimmering.
            if (item.isShimmering) {
                LocalizationUtils.applyShimmerText(viewHolder.titleText)
            }
        }
    }
}
