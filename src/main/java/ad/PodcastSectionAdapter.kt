/*
 * Lists podcast items through ListAdapter diffing. Title items use an inflated title layout in a
 * TitleViewHolder, while section, playlist and show items all use a SmallTile inside a
 * SectionViewHolder. getItemViewType maps each item subtype to a type number and
 * onCreateViewHolder builds holders from those numbers. onBindViewHolder checks the item type
 * again and returns without binding if the holder is of the other kind.
 */
package ad

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.SectionMeasureModel
import app.home.tiles.SmallTile
import ke.SectionViewHolder
import ke.TitleViewHolder
import app.model.PodcastItem

class PodcastSectionAdapter : ListAdapter<PodcastItem, RecyclerView.ViewHolder>(
    PodcastItemDiffCallback(),
) {

    var listener: ItemClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // Show items share type 1 with sections, so their holders are interchangeable in the
        // recycled pool. Playlists get type 2 but the same holder class.
        return when (getItem(position)) {
            is PodcastItem.PodcastTitleItem -> 0
            is PodcastItem.PodcastSectionItem -> 1
            is PodcastItem.PlaylistItem -> 2
            is PodcastItem.ShowItem -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The layout is inflated against the parent for its layout params but not attached,
            // because RecyclerView attaches the view itself.
            0 -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_item_schedule_page_title, parent, false),
            )
            1, 2 -> SectionViewHolder(
                SmallTile(
                    parent.context,
                ).apply {
                    // totalItems is the adapter's item count when the holder is created and is not
                    // updated later. Both types are measured as view type 1.
                    setup(
                        SectionMeasureModel(
                            itemsPerRaw = 1,
                            totalItems = itemCount,
                        ),
                    )
                },
            )
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val isPodcast = item !is PodcastItem.PodcastTitleItem
        // Every non-title item goes to SectionViewHolder.bind together with the current listener.
        if (isPodcast) {
            val it = holder as? SectionViewHolder ?: return
            it.bind(listener, item)
        } else if (item is PodcastItem.PodcastTitleItem) {
            val holder = holder as? TitleViewHolder ?: return
            val holderTitle = item.title
            holder.titleText.text = holderTitle
        }
    }

    interface ItemClickListener {

        fun onItemClick(item: PodcastItem)
    }

    /**
     * Items match only when equal, and contents always count as unchanged. A changed item is
     * therefore seen as a removal plus an insertion, never as an in-place rebind.
     */
    class PodcastItemDiffCallback : DiffUtil.ItemCallback<PodcastItem>() {

        override fun areItemsTheSame(oldItem: PodcastItem, newItem: PodcastItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PodcastItem, newItem: PodcastItem): Boolean {
            return true
        }
    }
}
