/*
 * Opens a tile's URL, passing true only when its view type is INTERNAL.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import app.domain.StorageLocation as ViewType

internal suspend fun HomeTileViewModel.handleWebPage(url: String, item: TileItemModel) {
    openWebPage(url, item.viewType == ViewType.INTERNAL)
}
