/*
 * Builds a placeholder list of shimmering rows for the broadcaster page, posts it on the main
 * dispatcher, then starts a forced broadcaster request.
 */
package app.viewmodel

import app.domain.ApiEndpoint
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterAdapterModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterDetailsModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import kotlinx.coroutines.withContext
import ui.broadcaster.BroadcasterItemState

internal suspend fun BroadcasterDetailsViewModel.requestContent() {
    val contentList = buildList<BroadcasterItemState> {
        add(
            BroadcasterItemState.BroadcasterHeader(
                BroadcasterDetailsModel(),
                false,
                true,
            )
        )

        // One header plus three sections of one title and six tiles each gives 1 + 3 × 7 = 22
        // placeholder rows.
        repeat(3) {
            add(
                BroadcasterItemState.SectionTitle(
                    title = "Shimmer",
                    true,
                ),
            )
            repeat(6) {
                add(
                    BroadcasterItemState.BroadcasterItem(
                        relatedModel = TileModel(),
                        isShimmering = true,
                    )
                )
            }
        }
    }
    // The placeholder list is posted on the main dispatcher before the fetch starts, so the
    // placeholders appear while the request runs.
    withContext(mainDispatcher) {
        shimmeringContent(
            value = BroadcasterAdapterModel(
                items = contentList,
                forShimmering = true,
            )
        )
    }

    // The real content arrives through this forced request.
    fetch(ApiEndpoint.GET_BROADCASTER, force = true)
}
