/*
 * Feeds the home list with two row kinds, a hero and sections, each with its own view type and
 * holder. Binding draws the row and routes section tile clicks to sectionListener. For holders
 * with a nested list, it then restores that list's saved scroll position or scrolls it to the
 * start, and records the holder under a weak reference. compact and showPlaceholder are read when
 * rows are created or bound, so set them before rows appear.
 */
package app.home

import ad.StatefulViewHolder
import ad.ViewHolderStateAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.TileModel
import hero.HeroView
import hero.SectionView
import java.lang.ref.WeakReference
import listeners.SectionListener
import viewholders.HeroViewHolder
import viewholders.HomeSectionViewHolder

class HomeAdapter :
    ViewHolderStateAdapter<HomeViewItem, RecyclerView.ViewHolder>(HomeDiffCallback()) {

    /**
     * Hero holders get the listener that is set when they are created, while section tile clicks
     * read it at each click.
     */
    var sectionListener: SectionListener? = null
    /**
     * Read only in onCreateViewHolder: heroes get the compact look and sections start out showing
     * loading.
     */
    var compact: Boolean = false
    var showPlaceholder: Boolean = false

    /**
     * Keeps the list's scroll state until the adapter has items, so a restored position is not
     * lost on an empty first layout. Home, profile and search lists call it under their own names.
     */
    fun initAdapter() {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    fun initialize() = initAdapter()

    fun setup() = initAdapter()

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onCreateViewHolder, where any other number
        // throws.
        return when (val item = currentList[position]) {
            is HomeViewItem.Hero -> 0
            is HomeViewItem.Section -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // The safe casts skip binding without error when the holder does not match the item's
        // kind.
        if (item is HomeViewItem.Hero) {
            (holder as? HeroViewHolder)?.apply {
                heroView.bind(item)
            }
        } else if (item is HomeViewItem.Section) {
            (holder as? HomeSectionViewHolder)?.apply {
                // Only TileModel clicks reach the listener, together with the row's section, and
                // other models are dropped.
                bind(item, showPlaceholder) { model, section ->
                    if (model is TileModel) {
                        sectionListener?.onTileClick(model, section.section)
                    }
                    Unit
                }
            }
        }

        when (holder) {
            is StatefulViewHolder -> {
                // Restore the nested list's saved scroll state, or reset it to the start
                holder.layoutManager?.apply {
                    val savedState = savedStates[holder.id]
                    if (savedState != null) {
                        onRestoreInstanceState(savedState)
                    } else {
                        // Without this, a recycled holder would keep the scroll offset of the row
                        // it showed before.
                        scrollToPosition(0)
                    }
                }
                // Keyed by hashCode, so rebinding the same holder replaces its entry, and the weak
                // reference does not keep the holder alive.
                visibleScrollableViews.put(
                    holder.hashCode(),
                    ViewHolderStateAdapter.ViewHolderRef(holder.id, WeakReference(holder))
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                HeroView(parent.context).apply {
                    if (compact) {
                        enableCompact()
                    }
                }.let { HeroViewHolder(it, sectionListener) }
            }
            2 -> {
                SectionView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    if (compact) {
                        showLoading()
                    }
                }.run {
                    HomeSectionViewHolder(this)
                }
            }
            else -> throw IllegalStateException()
        }
    }


    class HomeDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Equality also decides identity, so an item whose data changes counts as a new item
            // and is replaced rather than updated in place. The casts throw for anything that is
            // not a HomeViewItem.
            return oldItem as HomeViewItem == newItem as HomeViewItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            val old = oldItem as HomeViewItem
            val new = newItem as HomeViewItem
            return old == new
        }
    }
}
