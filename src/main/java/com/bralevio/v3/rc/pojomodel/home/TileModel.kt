/*
 * Wraps one optional TileItemModel with an id, a display time limit of twelve hours in
 * milliseconds and a station id; setupIfNeeded forwards to the item, skipped when null.
 */
package com.bralevio.v3.rc.pojomodel.home

import app.state.DeviceInfo
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

data class TileModel(
    val id: String = "6509501",
    val maxTimeToShow: Long = 43200000L,
    var item: TileItemModel? = null,
    var stationId: String = ""
) : BaseRefreshModel() {
    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)

        item?.setupIfNeeded(deviceUtils)
    }

    fun setup() {
    }
}
