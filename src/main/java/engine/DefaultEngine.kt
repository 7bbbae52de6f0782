package engine

import app.model.TileType
import com.bralevio.v3.rc.pojomodel.favorites.FavoriteModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel

/**
 * Builds the favourite that a tile or a played item stands for. A broadcaster's tile becomes a BROADCASTERS
 * favourite (kept by broadcaster id), a podcast's or a collection's a PODCAST favourite by its source (rss), the
 * others by the file they play.
 */
class DefaultEngine {

    fun toFavoriteModel(tile: TileModel?): FavoriteModel {
        val item = tile?.item ?: return FavoriteModel()
        val type = when (item.tileType) {
            TileType.BROADCASTER, TileType.BROADCASTER_TEMPLATE -> TileType.BROADCASTERS
            TileType.COLLECTION, TileType.COLLECTIONS, TileType.PRIVATE_COLLECTION -> TileType.PODCAST
            else -> item.tileType
        }
        return FavoriteModel(
            favoriteType = type,
            fileUrl = item.show?.streamUrl,
            likeId = item.id.toIntOrNull() ?: 0,
            imageUrl = item.imageUrl.orEmpty(),
            title = item.title,
            subtitle = item.subtitle.orEmpty(),
            rss = item.source,
            broadcasterId = item.broadcasterId
        )
    }

    fun toFavoriteModel(played: PlayedModel, tile: TileModel?): FavoriteModel = FavoriteModel(
        favoriteType = played.type,
        fileUrl = played.streamUrl,
        likeId = played.likeId,
        imageUrl = played.imageUrl.orEmpty(),
        title = played.title,
        subtitle = played.subtitle,
        rss = tile?.item?.source.orEmpty(),
        broadcasterId = tile?.item?.broadcasterId.orEmpty()
    )
}
