package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

/**
 * A row holding one model. A click listener built as ProfileClickListener(1, holder) hands
 * [item], as it is at click time, to [onItemClicked].
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @JvmField
    var item: BaseRefreshModel? = null

    /**
     * Rows that report clicks override this; the base ignores them.
     */
    open fun onItemClicked(item: BaseRefreshModel?) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
