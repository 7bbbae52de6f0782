/*
 * Mutable station data: content kind defaulting to SHOW, autoplay off by default, and nullable
 * show and recently-played models.
 */
package com.bralevio.v3.rc.pojomodel.station

import app.domain.ContentKind
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel

data class StationContent(
    var stationType: ContentKind = ContentKind.SHOW,
    var autoplay: Boolean = false,
    var show : ShowModel? = null,
    var recentlyPlayed : BaseRefreshModel? = null,
)
