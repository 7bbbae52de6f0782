/*
 * A ListAdapter base that keeps the layout-manager state of StatefulViewHolder holders in
 * savedStates, keyed by holder id. A state is saved when its holder is recycled. For holders
 * listed in visibleScrollableViews, it is also saved just before a new list is submitted. Nothing
 * here adds entries to visibleScrollableViews, so that tracking depends on subclasses.
 */
package ad

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * The diff callback is cast unchecked to ItemCallback<T>, so T must be the type it actually
 * compares.
 */
abstract class ViewHolderStateAdapter<T, VH : RecyclerView.ViewHolder> (diffCallback: app.home.HomeAdapter.HomeDiffCallback): ListAdapter<T, VH>(diffCallback as DiffUtil.ItemCallback<T>) {

    val savedStates = HashMap<String, Parcelable?>()
    /**
     * Keys are holder hashCodes and values hold weak references, so tracked holders can still be
     * garbage collected.
     */
    val visibleScrollableViews = HashMap<Int, ViewHolderRef>()

    override fun onViewRecycled(holder: VH) {
        if (holder is StatefulViewHolder) {
            val itemHolder = holder
            val layoutManager: RecyclerView.LayoutManager? = (holder as StatefulViewHolder).layoutManager
            val recyclerViewState = layoutManager?.onSaveInstanceState()
            // A null is stored when the holder has no layout manager.
            savedStates[itemHolder.id] = recyclerViewState
            visibleScrollableViews.remove(holder.hashCode())
        }
    }

    /**
     * Snapshots every tracked holder that is still reachable, skipping collected ones. It then
     * clears the tracking and submits the list.
     */
    fun submitListKeepingState(list: List<T>) {
        // save all visible items states
        visibleScrollableViews.values.forEach { viewHolderRef ->
            val viewHolder = viewHolderRef.reference
            viewHolder.get()?.let {
                savedStates[viewHolderRef.id] = it.layoutManager?.onSaveInstanceState()
            }
        }
        visibleScrollableViews.clear()
        submitList(list)
    }

    /**
     * Equality uses the id and the WeakReference object itself. WeakReference keeps Object
     * identity equality, so two references to the same holder are unequal.
     */
    class ViewHolderRef(val id: String, val reference: WeakReference<StatefulViewHolder>) {

        override fun toString() = "ViewHolderRef(id=$id, reference=$reference)"

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ViewHolderRef) {
                return false
            }
            if (id != other.id) {
                return false
            }
            if (reference != other.reference) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return (id.hashCode() * 31) + reference.hashCode()
        }
    }
}
