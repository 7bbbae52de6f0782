/*
 * Holds one broadcaster search hit as read by Gson, with most fields defaulting to an empty string
 * when the JSON omits them.
 */
package com.bralevio.v3.rc.pojomodel.search

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

@Keep
data class BroadcasterSearchModel(
    @SerializedName(value = "id", alternate = ["_id", "identifier"])
    var id: String = "",
    var stationId: String = "",

    var imageUrl: String = "",
    var broadcasterDescription: String = "",
    var title: String = "",

    var name: String = "",

    @SerializedName("recent_episodes_rss")
    var recentEpisodesRss: String = "",

    @SerializedName("shows_rss_tags")
    var rssShowsTags: String = "",

    var alias: String = "rino",
) : BaseRefreshModel()
