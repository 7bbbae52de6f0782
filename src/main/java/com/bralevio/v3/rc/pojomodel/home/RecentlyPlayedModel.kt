/*
 * Holds recently played display data with a mutable switcherState; the texts and image URL default
 * to empty but accept null.
 */
package com.bralevio.v3.rc.pojomodel.home

import com.bralevio.v3.rc.view.SwitcherState

data class RecentlyPlayedModel(
    var switcherState: SwitcherState,
    val title: String? = "",
    val subtitle: String? = "",
    val imgUrl: String? = ""
)
