/*
 * Holds one home tile as parsed by Gson, with derived enum lookups and a setup step that links it
 * to its nested show and to a station. tileType and viewType map the raw type and internalView
 * strings to enums with fallback defaults. setup reads type, endless and tileDescription, so call
 * it after those are filled.
 */
package com.bralevio.v3.rc.pojomodel.home

import app.domain.StorageLocation
import app.state.DeviceInfo
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import app.model.TileType
import com.google.gson.annotations.SerializedName as LocalCacheRefresher
import java.util.concurrent.TimeUnit

/**
 * coverUrl is read from either the coverUrl or iconURL JSON key, tileDescription from description,
 * and maxTimeToShow defaults to three hours in milliseconds.
 */
data class TileItemModel(
    var type: String = "",
    var id: String = "",
    var title: String = "",
    val subtitle: String? = "",
    var imageUrl: String? = null,
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val clickUrl: String? = null,
    var name: String? = null,
    val time: String? = null,
    val page: String? = null,
    var source: String = "",
    val thumbnailUrl: String? = null,
    val thumbnailWidth: Int = 0,
    val thumbnailHeight: Int = 0,
    val summary: String? = null,
    val endless: Boolean = false,
    val parentTag: String? = null,
    val show: ShowModel.Show? = null,
    @field:LocalCacheRefresher(value = "coverUrl", alternate = ["iconURL"])
    val coverUrl: String? = "",
    val internalView: String = "internal",
    val packageName: String? = null,
    val maxTimeToShow: Long = TimeUnit.HOURS.toMillis(3),
    val sourceUrl: String? = null,
    @field:LocalCacheRefresher("description")
    var tileDescription: String? = "",
    var broadcasterId: String = ""
) : BaseRefreshModel() {

    /**
     * A type string that matches no TileType value yields UNKNOWN; the enum is scanned on each
     * read.
     */
    val tileType: TileType
        get() = TileType.values().firstOrNull { it.value == type } ?: TileType.UNKNOWN

    /**
     * An internalView that matches no StorageLocation value falls back to INTERNAL.
     */
    val viewType: StorageLocation
        get() = StorageLocation.values().firstOrNull { it.value == internalView } ?: StorageLocation.INTERNAL

    fun setup() {
        // Sets relation between model and it's child
        show?.isEndless = endless
        // The show is live only for an endless STREAM tile; with a null show both assignments are
        // skipped.
        show?.isLive = tileType == TileType.STREAM && endless

        // A description of the form "key=stationId" links the tile to a station
        tileDescription?.let { tile ->
            if (tile.contains("=")) {
                // For example, "key=abc" gives ["key", "abc"] and relatedStationId "abc"; with
                // "a=b=c" only "b" is taken.
                val list = tile.split("=")
                if (list.size > 1) {
                    relatedStationId = list[1]
                }
            }
        }
    }

    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)
    }

    /**
     * Transient keeps this out of serialization, so it stays empty until setup finds an "=" in the
     * description.
     */
    @Transient
    var relatedStationId: String = ""
}
