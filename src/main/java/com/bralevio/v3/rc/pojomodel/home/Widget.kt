/*
 * Holds one widget entry parsed from JSON by Gson, with the SerializedName alias mapping
 * snake_case keys onto camelCase properties.
 */
package com.bralevio.v3.rc.pojomodel.home

import com.google.gson.annotations.SerializedName as Json

/**
 * Every parameter has a default, so absent keys leave type empty, order zero and the rest null.
 */
data class Widget(
    val type: String = "",
    val order: Int = 0,
    val data_sid: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    @Json("thumbnail_url")
    val thumbnailUrl: String? = null,
    @Json("image_url")
    val imageUrl: String? = null,
    @Json("stream_url")
    val streamUrl: String? = null,
    @Json("click_url")
    val clickUrl: String? = null,
    @Json("rss_name")
    val rssName: String? = null,
    @Json("listen_again")
    val listenAgain: String? = null
)
