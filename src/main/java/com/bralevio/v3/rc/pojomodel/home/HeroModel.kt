/*
 * Describes the home hero: an optional image, its type and a ratio.
 */
package com.bralevio.v3.rc.pojomodel.home

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

data class HeroModel(
    val imageURL: String? = null,
    val heroType: String,
    var ratio: Float
) : BaseRefreshModel()
