/*
 * Holds the repository's in-memory state: reply models keyed by endpoint, the current broadcaster,
 * the play request, the pending search call, tiles indexed by a current position, and favourites.
 * Client features and home tiles are read from their own atomic references, not the map. putModel
 * writes every model to the map and, for those two endpoints, also sets the matching reference.
 */
package app.repository

import app.logging.AppLogger as Log2
import app.domain.ApiEndpoint
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel
import com.bralevio.v3.rc.pojomodel.favorites.FavoriteModel
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.playback.PlayRequestParams
import com.google.gson.JsonElement
import retrofit2.Call
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class RepositoryCache {
    var broadcasterId: String? = null
    var playRequest: PlayRequestParams? = null
    var pendingCall: Call<JsonElement>? = null
    val homeTiles = AtomicReference<HomeTilesModel?>(null)
    val clientFeatures = AtomicReference<ClientFeaturesModel?>(null)
    val modelsByType =  ConcurrentHashMap<ApiEndpoint, BaseRefreshModel?>()
    val tiles = mutableMapOf<Int, TileModel?>()
    val tileIndex = AtomicInteger(0)
    val favorites = AtomicReference<FavoriteModel?>(null)

    fun getModel(requestType: ApiEndpoint): BaseRefreshModel? {
        return when (requestType) {
            ApiEndpoint.CLIENT_FEATURES -> clientFeatures.get()
            ApiEndpoint.HOME_TILES_V3 -> homeTiles.get()
            else -> modelsByType[requestType]
        }
    }

    /**
     * Null when no tile is stored at the current index.
     */
    val currentTile: TileModel? get() {
        return tiles[tileIndex.get()]
    }

    fun putModel(requestType: ApiEndpoint, model: BaseRefreshModel?) {
        modelsByType[requestType] = model

        val song = modelsByType[ApiEndpoint.SONG_CURRENT_SHOW]
        val show = modelsByType[ApiEndpoint.SHOW_CURRENT_SHOW]

        // Only logs when the song and show entries are equal models; nothing is changed.
        if (song != null && show != null && show == song) {
            Log2.debug("", ':', "Wrong show", "NOBEX_V3", null)
        }

        // Client features and home tiles are also kept in their own references
        when (requestType) {
            // A model that isn't a ClientFeaturesModel sets the reference to null through the as?
            // cast.
            ApiEndpoint.CLIENT_FEATURES -> clientFeatures.set(model as? ClientFeaturesModel)
            ApiEndpoint.HOME_TILES_V3 -> {
                homeTiles.set(model as? HomeTilesModel)
            }
            else -> modelsByType[requestType]
        }
    }

    /**
     * Cancels the search request in flight, if any.
     */
    fun cancelCurrentRequest() {
        // Does nothing when no call is pending.
        pendingCall?.cancel()
    }

    /** [playRequest] under the name the playback service's view model sets it by. */
    var playRequestParams: PlayRequestParams?
        get() = playRequest
        set(value) {
            playRequest = value
        }
}
