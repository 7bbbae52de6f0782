/*
 * Groups one search response into social tiles and broadcaster hits, each list starting empty.
 */
package com.bralevio.v3.rc.pojomodel.search

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.TileModel

data class SearchResultModel(
    var socialItems: List<TileModel> = mutableListOf(),
    var broadcasters: List<BroadcasterSearchModel> = mutableListOf(),
) : BaseRefreshModel()
