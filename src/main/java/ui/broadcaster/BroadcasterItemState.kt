/*
 * Sealed set of list item kinds: a header built from a BroadcasterDetailsModel plus an
 * authorised-user flag, an item wrapping a BaseRefreshModel, and a titled section, each carrying
 * its own isShimmering flag.
 */
package ui.broadcaster

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterDetailsModel

sealed class BroadcasterItemState {

     data class BroadcasterHeader(
         val broadcasterModel: BroadcasterDetailsModel,
         val withAuthorisedUser: Boolean,
         val isShimmering: Boolean
     ): BroadcasterItemState()

     data class BroadcasterItem(
         val relatedModel: BaseRefreshModel,
         val isShimmering: Boolean

     ): BroadcasterItemState()

     data class SectionTitle(
         val title: String,
         val isShimmering: Boolean

     ): BroadcasterItemState()
}
