/*
 * Holds one saved favorite entry and decides whether it has enough data to be kept; which fields
 * are required depends on the tile type.
 */
package com.bralevio.v3.rc.pojomodel.favorites

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

import app.model.TileType

data class FavoriteModel(
    var favoriteType: TileType = TileType.CUSTOM,
    var fileUrl: String? = null,
    var likeId: Int = 0,
    var imageUrl: String = "",
    var title: String = "",
    var subtitle: String = "",
    var rss: String = "",
    var broadcasterId: String = "",
) : BaseRefreshModel() {

    val isValid: Boolean get() {
        // The match is on the ordinal, so the literal numbers rely on the declaration order of
        // TileType. Any type not listed is never valid.
        return when (favoriteType.ordinal) {
            // tile types that point to a file
            5, 7, 9, 15,
            -> !this.fileUrl.isNullOrEmpty() && (this.imageUrl.isNotEmpty() || this.title.isNotEmpty())
            // Broadcaster and podcast entries need only their identifying key; image and title are
            // not checked.
            TileType.BROADCASTERS.ordinal -> this.broadcasterId.isNotEmpty()
            TileType.PODCAST.ordinal -> this.rss.isNotEmpty()
            else -> false
        }
    }
}
