/*
 * Sets up a grid layout that never scrolls vertically and scrolls horizontally only when allowed
 * and the section's state is not loading.
 */
package com.bralevio.v3.rc.view.home

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import hero.SectionState
import kotlin.jvm.internal.Ref

/**
 * The span count is read from the ref once, at construction, so later changes to the ref's element
 * do not change the grid.
 */
class SectionGridLayoutManager(
    context: Context,
    spanCount: Ref.IntRef,
    val horizontalScrollAllowed: Boolean,
    val sectionState: SectionState
) : GridLayoutManager(context, spanCount.element) {

    override fun canScrollHorizontally(): Boolean = horizontalScrollAllowed && !sectionState.loading


    override fun canScrollVertically(): Boolean = false

}
