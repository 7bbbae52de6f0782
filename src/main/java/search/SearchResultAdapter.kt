/*
 * Shows the search items in two view types: a separator becomes a thin coloured view and every
 * other item a full-width SmallTile. setItems replaces the whole list, and binding picks each
 * row's model and click by item kind.
 */
package search

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.tiles.SmallTile
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.search.SearchViewItem
import listeners.SearchItemClickListener

/**
 * The search results: broadcasters and tiles as small tiles, with separators between groups. A
 * shimmering row is cleared instead of bound and reports no click.
 */
class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a click happens, so setting it after binding still works; while null, clicks do
     * nothing.
     */
    var clickListener: SearchItemClickListener? = null

    private val items = ArrayList<SearchViewItem>()

    /**
     * Copies the items into the adapter's own list, so later changes to newItems are not seen.
     * Every row is redrawn, since no diff is made.
     */
    fun setItems(newItems: List<SearchViewItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * For example, [broadcaster, Separator, tile] gives the types 0, 1, 0.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] == SearchViewItem.Separator) SEPARATOR else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == SEPARATOR) {
            View(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SEPARATOR_HEIGHT)
                setBackgroundResource(R.color.shimmer_color)
            }
        } else {
            SmallTile(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Separator holders are not SmallTiles, so they return here unbound.
        val tile = holder.itemView as? SmallTile ?: return
        when (val item = items[position]) {
            is SearchViewItem.SearchBroadcasterItem -> {
                // The old click is cleared too, since a reused holder may still carry the previous
                // row's listener.
                if (item.allowShimmering) {
                    tile.clearViews()
                    tile.setOnClickListener(null)
                } else {
                    tile.bind(item.broadcasterModel, false)
                    tile.setOnClickListener { clickListener?.onBroadcasterClick(item.broadcasterModel) }
                }
            }
            is SearchViewItem.SearchTileItem -> {
                if (item.allowShimmering) {
                    tile.clearViews()
                    tile.setOnClickListener(null)
                } else {
                    tile.bind(item.tile, false)
                    tile.setOnClickListener { clickListener?.onTileClick(item.tile) }
                }
            }
            SearchViewItem.Separator -> Unit
        }
    }

    private companion object {
        const val ROW = 0
        const val SEPARATOR = 1
        const val SEPARATOR_HEIGHT = 1
    }
}
