/*
 * Shows a collection as a RecyclerView list, with one optional tile header at position 0 when
 * viewState.tile.model is non-null. getItemViewType, getItemCount and onBindViewHolder each repeat
 * that null check and shift positions by one for the header, so all three must agree. Assigning
 * viewState sends no notify call from here.
 */
package ad

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.v3.rc.fragment.CollectionDetailsFragment
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.view.TileViewState
import app.home.tiles.PostTileView
import app.home.tiles.PremiumTileView
import ke.BaseViewHolder
import ke.PostViewHolder
import ke.TileViewHolder

class CollectionDetailsAdapter(listener: CollectionDetailsFragment.AdapterCallbacks) :
    RecyclerView.Adapter<BaseViewHolder>() {

    interface CollectionListener {

        fun onLikeClick()

        fun onItemClick(model: BaseRefreshModel)
    }

    val listener: CollectionListener = listener

    var viewState = TileViewState()

    override fun getItemViewType(i: Int): Int {
        // Only position 0 with a tile model gets type 0. For example, with a null model every
        // position, including 0, is type 1.
        return if (i == 0 && viewState.tile.model != null) 0 else 1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        when (holder) {
            is TileViewHolder -> {
                val state = viewState.tile
                holder.bind(state)
            }
            is PostViewHolder -> {
                // With a header present, adapter position 3 maps to collection index 2. Without
                // one, the position is used as the index directly.
                val index = if (viewState.tile.model != null) i - 1 else i
                val item = viewState.collection[index]
                holder.postModel = item.model
                holder.postTileView.bindPost(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BaseViewHolder {
        val viewHolder = when (i) {
            0 -> TileViewHolder(PremiumTileView(parent.context), listener)
            else -> PostViewHolder(PostTileView(parent.context), listener)
        }

        return viewHolder
    }

    /**
     * The count is the collection size plus one for the header. For example, 4 posts with a tile
     * model give 5 rows.
     */
    override fun getItemCount() =
        if (viewState.tile.model == null) viewState.collection.size else viewState.collection.size + 1
}
