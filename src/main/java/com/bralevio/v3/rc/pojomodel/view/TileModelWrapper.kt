/*
 * Wraps a nullable TileModel with authorisation and shimmer flags, both false by default.
 */
package com.bralevio.v3.rc.pojomodel.view

import com.bralevio.v3.rc.pojomodel.home.TileModel

data class TileModelWrapper(
    val model : TileModel? = null,
    val isAuthorisedUser : Boolean = false,
    val isShimmerEnable: Boolean =false,
)
