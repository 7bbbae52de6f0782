/*
 * Wraps a collection post tile as a row and keeps the post in the base holder's item slot. The
 * tile's click listener is given this holder, and onItemClicked passes any non-null item to the
 * collection listener.
 */
package ke

import ad.CollectionDetailsAdapter
import app.fragments.ProfileClickListener
import app.home.tiles.PostTileView
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.collection.PostModel

/**
 * An episode of a collection; a click hands its post to the listener's onItemClick.
 */
class PostViewHolder(
    val postTileView: PostTileView,
    private val listener: CollectionDetailsAdapter.CollectionListener
) : BaseViewHolder(postTileView) {

    /**
     * Reads and writes the base holder's item; reading gives null when that item is not a
     * PostModel.
     */
    var postModel: PostModel?
        get() = item as? PostModel
        set(value) {
            item = value
        }

    init {
        postTileView.setOnClickListener(ProfileClickListener(1, this))
    }

    /**
     * A null item is dropped without calling the listener.
     */
    override fun onItemClicked(item: BaseRefreshModel?) {
        item?.let { listener.onItemClick(it) }
    }
}
