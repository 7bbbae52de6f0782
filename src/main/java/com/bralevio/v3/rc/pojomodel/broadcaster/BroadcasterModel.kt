/*
 * Describes one broadcaster as read by Gson. Keys such as _id, name, description and
 * recent_episodes map onto renamed fields, while unannotated fields use their own names as keys.
 */
package com.bralevio.v3.rc.pojomodel.broadcaster

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.collection.PostModel
import com.bralevio.v3.rc.pojomodel.home.TileItemModel

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Every field has a default, which gives a no-arg constructor. Programs and recentEpisodes default
 * to empty lists, so setupSections adds nothing for a default instance.
 */
data class BroadcasterModel(
    @field:SerializedKey("_id")
    var broadcasterId: String = "1283939",
    var imageUrl: String = "",
    var stationId: String = "",
    @field:SerializedKey("name")
    var broadcasterName: String = "",
    var title: String = "",
    @field:SerializedKey("description")
    var broadcasterDescription: String = "",
    @field:SerializedKey("recent_episodes_rss")
    var recentEpisodesRss: String = "",
    @field:SerializedKey("shows_rss_tags")
    var showsRssTags: String = "",
    var alias: String = "",
    var programs: List<TileItemModel> = ArrayList(),
    @field:SerializedKey("recent_episodes")
    var recentEpisodes: List<PostModel> = ArrayList(),
) : BaseRefreshModel()
