/*
 * Keeps favorites in a set and finds entries by a key that depends on the type, so adding,
 * removing and membership checks treat models as the same item even when their other fields
 * differ. addItem, removeItem and itemInFavorites go through findItem, but addAll inserts directly
 * without that lookup.
 */
package com.bralevio.v3.rc.pojomodel.favorites

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

import app.model.TileType

class FavoritesModel : BaseRefreshModel() {
    //TODO refactor
    private var favoriteModels = mutableSetOf<FavoriteModel>()
    /**
     * Podcasts match on rss and broadcasters on broadcasterId. Other types match on fileUrl plus
     * either imageUrl or title. Returns null when nothing matches.
     */
    private fun findItem(model: FavoriteModel): FavoriteModel? {
        return when (model.favoriteType) {
            TileType.PODCAST -> {
                favoriteModels.find {
                    it.rss == model.rss
                }
            }
            TileType.BROADCASTERS -> {
                favoriteModels.find {
                    it.broadcasterId == model.broadcasterId
                }
            }
            else -> {
                favoriteModels.find {
                    it.fileUrl == model.fileUrl && (it.imageUrl == model.imageUrl || it.title == model.title)
                }
            }
        }
    }

    fun addAll(collection: Set<FavoriteModel>) {
        favoriteModels.addAll(collection)
    }

    fun addItem(item: FavoriteModel) {
        if (findItem(item) == null) {
            // Only items that are newly added get flagged; if a match is already stored, the
            // passed item is left untouched.
            item.isFavorite = true
            favoriteModels.add(item)
        }
    }

    fun clear() {
        favoriteModels.clear()
    }

    fun collection(): Set<FavoriteModel> {
        // Returns the backing set itself, so later changes show through.
        return favoriteModels
    }

    fun itemInFavorites(item: FavoriteModel): Boolean {
        return findItem(item) != null
    }

    fun removeItem(item: FavoriteModel) {
        // Removes the stored match, not the argument, because the two may differ in fields outside
        // the key.
        findItem(item)?.let {
            favoriteModels.remove(it)
        }
    }
}
