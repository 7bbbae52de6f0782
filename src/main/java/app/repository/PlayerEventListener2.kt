package app.repository

import kotlinx.coroutines.launch
import app.events.PlayerEventListener
import player.PlayerEvent

class PlayerEventListener2(
    private val repository: NobexPlayerRepository
) : PlayerEventListener {
    /**
     * Events are handed to mainScope, so the caller does not wait for onPlayerEvent to finish,
     * and they are handled in the order they came, before a state set after them (e.g. BUFFERING
     * while a Cast session connects).
     */
    override fun onPlayerEvent(event: PlayerEvent) {
        repository.mainScope.launch {
            repository.onPlayerEvent(event)
        }
    }
}
