package pairing

import app.repository.NobexPlayerRepository
import app.state.LocalSettings
import kotlinx.coroutines.launch

/**
 * Ties headphones events to the player: unplugged headphones pause what is playing.
 */
class PairHelper(val settings: LocalSettings, val playerRepository: NobexPlayerRepository) {

    fun onHeadphonesDisconnected() {
        playerRepository.mainScope.launch {
            if (playerRepository.isPlaying()) playerRepository.pauseJob(fromNotification = false)
        }
    }
}
