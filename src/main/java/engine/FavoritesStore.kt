package engine

import app.repository.SqlKeyValueStore
import app.state.DeviceInfo
import com.bralevio.v3.rc.pojomodel.favorites.FavoriteModel
import com.bralevio.v3.rc.pojomodel.favorites.FavoritesModel
import app.json.GsonHelper

/**
 * The user's favourites: kept in memory, read from and written to the app's database.
 */
class FavoritesStore(
    private val store: SqlKeyValueStore,
    val mapper: DefaultEngine,
    private val deviceInfo: DeviceInfo
) {
    private val json = GsonHelper()

    val favorites: FavoritesModel = store.loadStreamJson(KEY)
        ?.let { json.fromJson(FavoritesModel::class.java, it) }
        ?: FavoritesModel()

    /**
     * Toggles the favourite: one already kept is removed (and marked not favourite), another one is added.
     */
    fun saveFavorite(favorite: FavoriteModel) {
        if (favorites.itemInFavorites(favorite)) {
            favorites.removeItem(favorite)
            favorite.isFavorite = false
        } else {
            favorites.addItem(favorite)
        }
        writeToDatabase()
    }

    fun writeToDatabase() {
        store.saveStreamModel(KEY, json.toJson(favorites))
    }

    companion object {
        private const val KEY = "FAVORITES"
    }

    /** [mapper] under the name the player screen's view model uses. */
    val favoriteMapper: DefaultEngine
        get() = mapper
}
