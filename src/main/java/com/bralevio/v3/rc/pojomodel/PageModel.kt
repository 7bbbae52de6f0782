/*
 * Holds page settings that Gson reads from JSON: an optional Parameters object plus type, title
 * and caption strings.
 */
package com.bralevio.v3.rc.pojomodel

import com.google.gson.annotations.SerializedName

class PageModel : BaseRefreshModel() {
    private var parameters: Parameters? = null

    /**
     * Marked transient, so Gson skips these key-name strings when it reads or writes the model.
     */
    @Transient
    private val SOURCE_VALUE_KEY: String = "source"
    @Transient
    private val SKU_SOURCE_VALUE_KEY: String = "sku"
    @Transient
    private val CONTAINER_KEY: String = "container"
    @Transient
    private val OGURY_COMPATIBLE_KEY: String = "isFloatingAd"

    private val type: String = ""
    private val title: String = ""
    private val caption: String = ""

    /**
     * Every property has a default, so Kotlin emits a no-arg constructor, and Gson keeps defaults
     * such as container "side" for keys the JSON omits.
     */
    data class Parameters
    (
        var source: String? = null,
        var songs: Boolean? = false,
        var shows: Boolean? = false,
        var sku: String? = "",
        var container: String = "side",
        var isFloatingAd: Boolean? = false,
        @SerializedName("getInTouch")
        val getInTouchModel: GetInTouchModel? = null
    )
}
