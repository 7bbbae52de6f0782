/*
 * Reacts to player actions. Play, pause and audio resumption mark the service as running, activate
 * the media session and register a receiver for the audio-becoming-noisy broadcast. Stop undoes
 * those steps and then stops the playback service on the main dispatcher. The isRegistered and
 * isServiceRunning flags carry state between these calls and decide which teardown steps run.
 */
package app.viewmodel

import android.content.IntentFilter
import android.util.Log
import player.PlayerAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.logging.AppLogger

internal class PlayerActionCollector(
  private val viewModel: PlaybackServiceViewModel,
) : FlowCollector<PlayerAction> {
  override suspend fun emit(value: PlayerAction) {
    when (value) {
      PlayerAction.PLAY, PlayerAction.PAUSE,
      PlayerAction.AUDIO_RESUMPTION,
      -> {
        viewModel.isServiceRunning.set(true)
        Log.d("RADIO_V3", ":NobexPlayerRepository: Set media session active", null)
        viewModel.playerRepository.mediaSession.isActive = true
        val headphonesHelper = viewModel.broadcastHelper
        Log.d(
          "RADIO_V3",
          ":${headphonesHelper.tag}: Register broadcast receiver for headphones events",
          null
        )
        val filter = IntentFilter()
        // AUDIO_BECOMING_NOISY is the platform broadcast sent when audio is about to leave
        // headphones for the speaker.
        filter.addAction("android.media.AUDIO_BECOMING_NOISY")
        headphonesHelper.context.registerReceiver(headphonesHelper.receiver, filter)
        headphonesHelper.isRegistered.set(true)
      }

      else -> {}
    }

    // Only STOP goes on to teardown; every other action ends here.
    if (value != PlayerAction.STOP) return

    val headphonesHelper = viewModel.broadcastHelper
    // The flag keeps unregisterReceiver from running on a receiver that was never registered; any
    // throwable from it is logged and not rethrown.
    if (headphonesHelper.isRegistered.get()) {
      try {
        Log.d(
          "RADIO_V3",
          ":${headphonesHelper.tag}: Unregister headphones events broadcast receiver",
          null
        )
        headphonesHelper.context.unregisterReceiver(headphonesHelper.receiver)
        headphonesHelper.isRegistered.set(false)
      } catch (e: Throwable) {
        AppLogger.error("Failed to unregister headphones receiver", e)
      }
    } else {
      Log.d(
        "RADIO_V3",
        ":${headphonesHelper.tag}:Headphones events broadcast receiver not registered. Skip this step",
        null
      )
    }
    // The session is deactivated only if a start action marked the service running.
    if (viewModel.isServiceRunning.get()) {
      viewModel.isServiceRunning.set(false)
      Log.d("RADIO_V3", ":NobexPlayerRepository: Set media session inactive", null)
      viewModel.playerRepository.mediaSession.isActive = false
    }

    withContext(viewModel.mainDispatcher) {
      viewModel.stopPlaybackService()
    }
  }
}
