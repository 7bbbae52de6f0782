/*
 * Renders home sections, each as a SectionView in a HomeSectionViewHolder, and reports tile clicks
 * to the listener together with their section. items is typed as Any, and each element is cast to
 * HomeViewItem at bind time. Only Section items are bound.
 */
package ad

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.TileModel
import hero.SectionView
import viewholders.HomeSectionViewHolder
import listeners.SectionListener

class HomeSectionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = ArrayList<Any>()

    var isExpanded = false
    var isCompact = false

    var listener: SectionListener? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val sectionView = SectionView(parent.context)
        // isCompact is read only when a holder is created, so holders made before the flag changes
        // keep the state they had.
        if (isCompact) {
            sectionView.showLoading()
        }
        return HomeSectionViewHolder(sectionView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as HomeSectionViewHolder
        // A ClassCastException is thrown if an element is not a HomeViewItem. Other HomeViewItem
        // kinds skip binding.
        val item = items[position] as HomeViewItem
        if (item is HomeViewItem.Section) {
            viewHolder.bind(item, isExpanded) { model, sectionItem ->
                if (model is TileModel) {
                    listener?.onTileClick(model, sectionItem.section)
                }
            }
        }
    }
}
