/*
 * Holds a filter entry's list name, display name, image URL and description as mutable fields,
 * extending BaseRefreshModel.
 */
package com.bralevio.v3.rc.pojomodel.collection

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

data class FilterModel(var listName: String = "",
                       var showName: String = "",
                       var imageUrl: String = " ",
                       var description: String = "") : BaseRefreshModel()
