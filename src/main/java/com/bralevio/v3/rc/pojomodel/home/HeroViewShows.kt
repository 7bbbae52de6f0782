/*
 * Pairs the current show with an optional recent show.
 */
package com.bralevio.v3.rc.pojomodel.home

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel

data class HeroViewShows(
    var currentShow: ShowModel? = null,
    var recentShow: ShowModel.Show? = null
) : BaseRefreshModel() {
    fun isValid(): Boolean {
        // recentShow is not checked, so a valid instance may leave it null.
        return this.currentShow != null
    }
}
