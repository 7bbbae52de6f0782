/*
 * Defines the row kinds of a search list: broadcaster rows, tile rows and separators.
 */
package com.bralevio.v3.rc.pojomodel.search

import com.bralevio.v3.rc.pojomodel.home.TileModel

sealed class SearchViewItem {

    data class SearchBroadcasterItem(
        val broadcasterModel: BroadcasterSearchModel,
        val allowShimmering: Boolean = false,
    ) : SearchViewItem()

    data class SearchTileItem(
        val tile: TileModel,
        val allowShimmering: Boolean = false,
    ) : SearchViewItem()

    /**
     * One shared instance serves every separator row, so all separators compare equal.
     */
    object Separator : SearchViewItem()
}
