package app.actions

import android.content.Context
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.BroadcasterSearchModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult

/**
 * A closed set of actions, so a when covering every subtype needs no else branch.
 */
sealed class ShimmerAction {

    object ActionTypeOne : ShimmerAction()

    object ActionTypeTwo : ShimmerAction()

    /** No action yet: the search page has just opened. */
    object Initial : ShimmerAction()

    /** Nothing to do. */
    object None : ShimmerAction()

    /** Load the search page's home (default) sections. */
    object LoadHome : ShimmerAction()

    /** The default page is shown: a favourite change refreshes its selected tile. */
    object DefaultAction : ShimmerAction()

    data class TileAction(val tileItem: TileModel) : ShimmerAction()

    data class BroadcasterAction(val broadcaster: BroadcasterSearchModel) : ShimmerAction()

    /**
     * Holds a Context, so keeping the action keeps that context alive too.
     */
    data class SearchResultAction(val context: Context, val query: String) : ShimmerAction()

    data class SearchResponseAction(val context: Context, val response: NobexRequestResult) :
            ShimmerAction()

    data class DefaultShimmeringAction(val context: Context) : ShimmerAction()

    data class DefaultTileClickAction(
            val tile: TileModel,
            val parentSection: SectionType
    ) : ShimmerAction()
}

/** The clicked tile. */
val ShimmerAction.TileAction.tile: TileModel
    get() = tileItem
