/*
 * Reads each field of a FavoriteModel once at construction, so the argument object holds those
 * values as they were then; type keeps the name of the favorite's type rather than the type
 * itself.
 */
package com.bralevio.v3.rc.repository.request.params.arguments

import com.bralevio.v3.rc.pojomodel.favorites.FavoriteModel

class FavoriteArguments(
    stationId: String,
    userEmail: String,
    favoriteModel: FavoriteModel
) : BaseArguments(stationId, userEmail) {

    var broadcasterId = favoriteModel.broadcasterId
    var fileUrl = favoriteModel.fileUrl
    var imageUrl = favoriteModel.imageUrl
    var isFavorite = favoriteModel.isFavorite
    var likeid = favoriteModel.likeId
    var rss = favoriteModel.rss
    var subtitle = favoriteModel.subtitle
    var title = favoriteModel.title
    var type = favoriteModel.favoriteType.typeName

}
