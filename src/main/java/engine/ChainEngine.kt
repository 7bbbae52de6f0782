package engine

import app.repository.SqlKeyValueStore
import app.state.DeviceInfo
import com.bralevio.v3.rc.pojomodel.favorites.FavoriteModel
import com.bralevio.v3.rc.pojomodel.favorites.FavoritesModel
import com.google.gson.Gson

/**
 * The user's favourites: kept in memory, read from and written to the app's database.
 */
class ChainEngine(
    private val store: SqlKeyValueStore,
    val mapper: DefaultEngine,
    private val deviceInfo: DeviceInfo
) {
    val favorites: FavoritesModel = store.loadStreamJson(KEY)
        ?.let { Gson().fromJson(it, FavoritesModel::class.java) }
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
        store.saveStreamModel(KEY, Gson().toJson(favorites))
    }

    companion object {
        private const val KEY = "FAVORITES"
    }

    /** [mapper] under the name the player screen's view model uses. */
    val favoriteMapper: DefaultEngine
        get() = mapper
}
