/*
 * Holds section layout settings, and every field has a default, so callers override only what
 * differs.
 */
package com.bralevio.v3.rc.pojomodel.home

import android.util.Size

data class SectionMeasureModel(
    val isScrollable: Boolean = false,
    val itemsPerRaw: Int = 1,
    val totalItems: Int = 1,
    val isTwitterOnly: Boolean = false,
    val autofillItems: Boolean = false,
    val hasAnyTextInTile: Boolean = true,
    val itemSize: Size = Size(-1, -2)
)
