/*
 * Keeps past search queries in a mutable list that callers may change directly.
 */
package com.bralevio.v3.rc.pojomodel.search

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

data class RecentSearchModel(
    var queries: MutableList<String> = mutableListOf(),

    ) : BaseRefreshModel() {

        /**
         * Matches whole strings exactly, case included.
         */
        fun containsQuery(query: String):Boolean = queries.contains(query)

        /**
         * False for an empty list.
         */
        fun valid(): Boolean {
            return queries.isNotEmpty()
        }
    }
