package le

import androidx.recyclerview.widget.RecyclerView
import app.ui.BroadcasterView

/**
 * The header of a broadcaster's page; the adapter hands [onLikeClick] to the view's favourite
 * button.
 */
class BroadcasterViewHolder(val broadcasterView: BroadcasterView, val onLikeClick: () -> Unit) :
    RecyclerView.ViewHolder(broadcasterView)
