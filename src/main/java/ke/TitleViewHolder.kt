package ke

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A title row; its view (layout_item_schedule_page_title) is the text itself.
 */
class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleText: TextView = view as TextView
}
