/*
 * Sealed hierarchy of Home screen items, so a when over HomeViewItem can cover Hero and Section
 * exhaustively; both inherit BaseRefreshModel.
 */
package com.bralevio.v3.rc.pojomodel.home

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.ConfigStationModel
import com.bralevio.v3.rc.view.SwitcherState

// Base sealed class for the Home screen items
sealed class HomeViewItem : BaseRefreshModel() {
    /**
     * Only recentImageUrl and stationConfig are nullable, and stationConfig defaults to null.
     */
    data class Hero(
        val switcherState: SwitcherState,
        val id: String,
        val imageUrl: String,
        val title: String,
        val subtitle: String,
        val recentTitle: String,
        val recentSubtitle: String,
        val recentImageUrl: String?,
        val stationConfig: ConfigStationModel? = null
    ) : HomeViewItem()

    /**
     * Wraps a SectionModelNew with its column count and margin flag.
     */
    data class Section(
        val id: String,
        val section: SectionModelNew,
        val columnCount: Int,
        val isMarginEnabled: Boolean
    ) : HomeViewItem()
}
