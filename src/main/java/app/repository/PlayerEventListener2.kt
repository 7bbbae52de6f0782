package app.repository

import kotlinx.coroutines.launch
import app.events.PlayerEventListener
import player.PlayerEvent

class PlayerEventListener2(
    private val repository: NobexPlayerRepository
) : PlayerEventListener {
    /**
     * Events are handed to ioScope, so the caller does not wait for onPlayerEvent to finish.
     */
    override fun onPlayerEvent(event: PlayerEvent) {
        repository.ioScope.launch {
            repository.onPlayerEvent(event)
        }
    }
}
