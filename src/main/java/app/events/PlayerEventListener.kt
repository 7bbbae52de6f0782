package app.events

import player.PlayerEvent

/**
 * Receives the events of a player engine (local or Cast).
 */
fun interface PlayerEventListener {
    fun onPlayerEvent(event: PlayerEvent)
}
