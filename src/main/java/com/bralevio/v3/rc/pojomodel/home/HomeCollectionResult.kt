/*
 * Bundles the home items to display with a flag that allows shimmer.
 */
package com.bralevio.v3.rc.pojomodel.home

data class HomeCollectionResult(
    val viewItems: MutableList<HomeViewItem> = ArrayList(),
    var allowShimmer: Boolean = true
)
