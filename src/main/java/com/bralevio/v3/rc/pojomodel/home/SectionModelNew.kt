/*
 * A Gson-mapped home-screen section holds a list of tiles, and sections sort by their `order`
 * value. Call setup() after parsing: it may append a single "see_more" tile, then sets the title
 * and subtitle flags from the final tile list. convertedTypesList() parses the comma-separated
 * `types` string once and caches the result in supportedTypes. Fields marked @Transient are left
 * out when Gson serializes or deserializes.
 */
package com.bralevio.v3.rc.pojomodel.home

import android.util.Size
import app.state.DeviceInfo
import com.google.gson.annotations.SerializedName
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import app.model.TileType
import kotlin.jvm.Transient

data class SectionModelNew(
    var order: Int = 0, val title: String = "", val scroll: Boolean = false, val types: String = "",
    @SerializedName("items_per_row") var itemsPerRaw: Int = 1,
    @SerializedName("permission_list") var permissionList: List<String> = mutableListOf(),
    var widgets: List<Widget> = mutableListOf(),
    @SerializedName("tiles") var relatedTiles: MutableList<TileModel> = mutableListOf(),
    var isTitlesExist: Boolean = true,
    var isSubtitlesExist: Boolean = true,
    @SerializedName("auto_fill_tiles")
    var autoFillTiles: Boolean = false,

    @SerializedName("is_show_all")
    val isSeeMoreVisible: Boolean = false,
    @SerializedName("minimum_tiles")
    val minVisibleTiles: Int = Int.MAX_VALUE,
    @SerializedName("rss_toshow")
    val rssToShow: String = "",
    @Transient val defaultSection: Boolean = false
) : BaseRefreshModel(), Comparable<SectionModelNew> {

    /**
     * Used to keep supported types as the types stored as a string
     *
     * @see SectionModelNew.types
     * @see SectionModelNew.convertedTypesList
     */
    @Transient
    val supportedTypes: MutableList<TileType> = mutableListOf()

    @Transient
    var itemSize: Size = Size(0, 0)

    val hasAnyTextInTiles: Boolean
        get() = isTitlesExist || isSubtitlesExist

    val isRecentSearchesSection: Boolean
        get() = types == "recentSearch"

    val isTwitterOnlySection: Boolean
        get() = types == "twitter"

    companion object {
        /**
         * defaultSection is transient, so only sections built locally by these factories carry
         * true; parsed sections keep the default false.
         */
        fun getDefaultSection() = SectionModelNew(defaultSection = true)
        fun getDefaultScrollSection() = SectionModelNew(scroll = true, defaultSection = true)
    }

    /**
     * The see-more step runs before the text flags are computed, so the flags describe the tile
     * list after any tile is appended.
     */
    fun setup() {
        // replace an empty tiles list with a fresh mutable one
        if (relatedTiles.isEmpty()) {
            relatedTiles = mutableListOf()
        }

        // minVisibleTiles defaults to Int.MAX_VALUE, so without "minimum_tiles" no see-more tile
        // is added; with a minimum of 4 and 5 tiles, a podcast section grows to 6 tiles.
        if (canShowSeeMoreTile()) {
            if ((types == "podcast") || isSeeMoreVisible)
                addExtraSeeMoreTile()
        }
        setupTextVisibility()
    }

    private fun setupTextVisibility() {
        // Every setup() call forces autoFillTiles to false, whatever value was parsed.
        autoFillTiles = false
        // A tile with a null item, a null title or an empty title does not count toward the flag.
        isTitlesExist = relatedTiles.any { it.item?.title?.isNullOrEmpty()?.not() == true }
        isSubtitlesExist = relatedTiles.any { it.item?.subtitle?.isNullOrEmpty()?.not() == true }
    }

    /**
     * The new copy shares every other constructor value; body properties such as supportedTypes
     * and itemSize start fresh (empty and 0x0).
     */
    fun clearCopy() = copy(relatedTiles = mutableListOf())

    private fun addExtraSeeMoreTile() {

        // This guard keeps repeated setup() calls from appending a second see-more tile.
        if (relatedTiles.filterNotNull().any { it.item?.type == "see_more" }) return

        val extraTile = TileItemModel("see_more").apply {
            if (permissionList.isNotEmpty()) {
                relatedStationId = permissionList.first()
            }

            // Only sections flagged "is_show_all" get rssToShow as the source, so podcast sections
            // without the flag keep the tile's default source.
            if (isSeeMoreVisible) {
                source = rssToShow
            }
        }

        relatedTiles.add(TileModel(item = extraTile))
    }

    private fun addTestBroadcasterTile() {
        val model = TileModel().apply {
            stationId = "91324"
        }
        model.item = TileItemModel().apply {

            type = "broadcaster"
            id = "64145ba5b679873b846b5426"
            broadcasterId = "64145ba5b679873b846b5426"

            title = "Test Broadcaster"
            tileDescription = "This is a test broadcaster tile description"
            imageUrl = "https://images.example/w:582/h:170/q:mauto/https://www.partner-site.example/wp-content/uploads/2021/08/logo_light-bg.png"

        }
        relatedTiles.add(model)
    }

    /**
     * The comparison is strict: with exactly minVisibleTiles tiles, no see-more tile is added.
     */
    private fun canShowSeeMoreTile(): Boolean {
        // true when there are more tiles than the minimum to show
        return relatedTiles.size > minVisibleTiles
    }

    /**
     * @return list of the supported types in this section, used so that we add the converted list to the array or no need to convert each time
     *
     * @see SectionModelNew.convertedTypesList
     */
    fun convertedTypesList(): List<TileType> {
        // Parsing happens only while the cache is empty, and an empty `types` string returns an
        // empty list on every call. Tokens are matched exactly, untrimmed: "podcast,foo" yields
        // the podcast type (if some TileType has that value) followed by UNKNOWN.
        if (supportedTypes.isEmpty() && types.isNotEmpty()) {
            // Convert the list of types into list of TILE_TYPES
            types.split(",").forEach {
                val foundTileType = TileType.values().firstOrNull { tile -> tile.value == it }
                supportedTypes.add(foundTileType ?: TileType.UNKNOWN)
            }
        }
        return supportedTypes
    }

    // has more tiles than items per row
    val isScrollable: Boolean
        get() = scroll && relatedTiles.size > itemsPerRaw

    /**
     * Sorting a list of sections orders them by ascending `order`, and equal orders compare as 0.
     */
    override fun compareTo(other: SectionModelNew): Int = this.order.compareTo(other.order)

    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)
    }
}
