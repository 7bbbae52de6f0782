/*
 * Bundles broadcaster item states with a forShimmering flag that defaults to false.
 */
package com.bralevio.v3.rc.pojomodel.broadcaster

import ui.broadcaster.BroadcasterItemState

data class BroadcasterAdapterModel(
    var items: List<BroadcasterItemState>,
    val forShimmering: Boolean = false
)
