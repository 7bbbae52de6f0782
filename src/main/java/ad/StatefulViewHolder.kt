/*
 * Implemented by holders that host a scrolling list, giving the id and layout manager under which
 * their scroll state is saved.
 */
package ad

import androidx.recyclerview.widget.RecyclerView

interface StatefulViewHolder {

    val id: String

    val layoutManager: RecyclerView.LayoutManager?
}
