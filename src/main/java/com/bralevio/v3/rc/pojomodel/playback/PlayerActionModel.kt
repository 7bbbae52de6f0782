/*
 * Pairs a player action with a manual-press flag that defaults to false.
 */
package com.bralevio.v3.rc.pojomodel.playback

import player.PlayerAction

data class PlayerActionModel(
    val playerAction: PlayerAction,
    var isManualPress: Boolean = false,
)
