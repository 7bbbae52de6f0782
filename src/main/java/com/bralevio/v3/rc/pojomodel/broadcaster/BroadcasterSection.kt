/*
 * Pairs a heading with its items. Tiles and posts both fit relatedItems as BaseRefreshModel
 * subtypes.
 */
package com.bralevio.v3.rc.pojomodel.broadcaster

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

import java.util.ArrayList

data class BroadcasterSection(
    var title: String = "", var relatedItems: List<BaseRefreshModel> = ArrayList()
)
