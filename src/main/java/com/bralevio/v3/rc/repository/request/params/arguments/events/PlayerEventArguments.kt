/*
 * Arguments for a player log event. The owner, action and content detail are transient constructor
 * inputs, so Gson skips them. They are flattened into plain serialized fields for stream, name,
 * live flag, owner string and action label under the JSON names shown.
 */
package com.bralevio.v3.rc.repository.request.params.arguments.events

import app.domain.AnalyticsEvent
import com.google.gson.annotations.SerializedName
import player.PlayerAction

class PlayerEventArguments(stationId: String,
                           email: String,
                           @Transient private val owner: Owner,
                           @Transient private val playerAction: PlayerAction,
                           @Transient private val contentDetail: ContentDetail) : EventArguments(stationId, email, AnalyticsEvent.LOG) {


    @SerializedName("stream")
    val playedStream: String = contentDetail.streamUrl
    @SerializedName("show_song_name")
    val playedContentName: String = contentDetail.name
    @SerializedName("is_live")
    val isLiveStream: Boolean = contentDetail.isLive
    @SerializedName("action_owner")
    val eventOwner: String = owner.value
    @SerializedName("player_action")
    val action: String = playerAction.label


    enum class Owner(val value: String) {
        MANUALLY("manually"), PROGRAMMATICALLY("programmatically")
    }

    /**
     * With no detail given, the defaults describe an unnamed live stream with an empty URL.
     */
    data class ContentDetail(val streamUrl: String = "", val name: String = "", val isLive: Boolean = true)
}
