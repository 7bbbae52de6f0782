/*
 * Describes an item being played and derives its live, DVR and seek behaviour from onDemand and
 * dvrUrl.
 */
package com.bralevio.v3.rc.pojomodel.playback

import app.domain.ModelType
import app.model.TileType

data class PlayedModel(val modelType: ModelType,
                       val id: String,
                       val onDemand: Boolean,
                       val title: String,
                       val subtitle: String,
                       val description: String,
                       val imageUrl: String?,
                       val streamUrl: String,
                       val dvrUrl: String = "",
                       val type: TileType = TileType.CUSTOM,
                       var isFavorite: Boolean = false,
                       var likeId: Int = 0) {
    /**
     * On-demand gives false, live with DVR gives true, plain live gives true; this always equals
     * !onDemand.
     */
    val liveContent: Boolean get() {
        return !isSeekable || isDvrAvailable
    }

    /**
     * A blank or whitespace-only dvrUrl counts as no DVR.
     */
    val isDvrAvailable: Boolean get() {
        return !onDemand && dvrUrl.isNotBlank()
    }

    val isSeekable: Boolean get() {
        return onDemand || dvrUrl.isNotBlank()
    }
}
