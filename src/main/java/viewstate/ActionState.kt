package viewstate

import com.bralevio.v3.rc.pojomodel.DeepLinkModel
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel

/**
 * One-off actions of the home page, posted by HomeViewModel.tilesState.
 */
sealed class ActionState {
    object Idle : ActionState()

    /** Open the details of the broadcaster held in the repository's cache. */
    object Broadcaster : ActionState()

    /** Open the collection of the current tile. */
    object CollectionDetails : ActionState()

    class DeepLink(val model: DeepLinkModel) : ActionState()

    /** Open [url], in the app's web view when [inApp]. */
    class OpenUrl(val url: String, val inApp: Boolean) : ActionState()

    object SeeMore : ActionState()

    /** The home tiles arrived; the page sizes and maps them. */
    class Tiles(val model: HomeTilesModel) : ActionState()
}
