/*
 * Single-method interface, so a lambda can receive each player event with its content detail,
 * action and owner.
 */
package app.repository

import com.bralevio.v3.rc.repository.request.params.arguments.events.PlayerEventArguments
import player.PlayerAction

fun interface PlayerEventListener {

    fun onPlayerEvent(
        contentDetail: PlayerEventArguments.ContentDetail,
        playerAction: PlayerAction,
        owner: PlayerEventArguments.Owner
    )

}
