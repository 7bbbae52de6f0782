/*
 * Reports a vertical scroll offset for lists whose rows differ in height, using the height
 * recorded for each adapter position whenever it was laid out.
 */
package com.bralevio.v3.rc.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutManagerAccurateOffset(context: Context) : LinearLayoutManager(context) {

    /**
     * Adapter position to last measured pixel height; entries are overwritten on every completed
     * layout.
     */
    private val itemHeights = mutableMapOf<Int, Int>()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            child?.let { itemHeights[getPosition(it)] = it.height }
        }
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }

        val firstChild = getChildAt(0) ?: return 0
        val firstChildPosition = getPosition(firstChild)
        val scrolledY = -firstChild.y.toInt()

        // Sums the rows above the first child plus how far it sits above the top; heights 100 and
        // 120 with position 2 at y = -30 give 250, and never-measured rows count as 0.
        return (0 until firstChildPosition).sumOf { position -> itemHeights[position] ?: 0 } + scrolledY
    }
}
