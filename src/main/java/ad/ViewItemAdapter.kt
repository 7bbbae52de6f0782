/*
 * Shows a settings list in which every SettingsItem is drawn by a SettingItemView inside a
 * ViewItemHolder, using a single view type. A click reports the bound item to listener.
 */
package ad

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.SettingItemView
import app.viewmodel.SettingsViewModel.SettingsItem

class ViewItemAdapter :
    ListAdapter<SettingsItem, RecyclerView.ViewHolder>(ViewItemDiffCallback()) {

    var listener: ViewItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewItemHolder(SettingItemView(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ViewItemHolder is ever created, so the cast matches every holder this adapter
        // receives.
        val viewHolder = holder as ViewItemHolder
        val viewItem = getItem(position)
        // The listener is read at click time, and a click is dropped while it is null.
        viewHolder.settingItemView.bind(viewItem) {
            listener?.onViewItemClick(viewItem)
        }
    }

    class ViewItemDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {

        /**
         * Items match only when equal and their contents always count as unchanged. A changed item
         * is therefore replaced, not rebound.
         */
        override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
            return true
        }
    }

    interface ViewItemClickListener {

        fun onViewItemClick(item: SettingsItem)
    }

    class ViewItemHolder(val settingItemView: SettingItemView) :
        RecyclerView.ViewHolder(settingItemView)
}
