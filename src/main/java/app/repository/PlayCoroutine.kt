/*
 * Starts playback of the current playlist item from its saved position once audio focus is
 * requested, and reacts to later focus changes. invoke reads player and playlist from the
 * repository, requests focus with handleAudioFocus as the change callback, then notifies the
 * service, starts the player and may dispatch PLAY. handleAudioFocus keeps repository.stateCode as
 * the last focus state it acted on, so a later gain knows whether to resume, unmute or do nothing.
 */
package app.repository

import android.media.AudioManager
import android.util.Log
import app.logging.AppLogger
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import app.logging.log
import kotlinx.coroutines.launch
import player.PlayerAction

class PlayCoroutine(
    private val repository: NobexPlayerRepository,
    private val notifyListeners: Boolean,
    private val notifyValue: Boolean,
) {

    suspend operator fun invoke() {
        // A missing player, playlist or current item each ends the call silently, before focus is
        // requested.
        val player = repository.player ?: run {
            val message = "NobexPlayerRepository: Try to play. Player is not initialized. Skip this action"
            log("NOBEX_V3", message)
            return
        }
        val playbackState = repository.currentPlaylist ?: return
        val currentStream = playbackState.currentItem() ?: return
        val streamUrl = currentStream.streamUrl

        // Continue from the saved position unless the stream was played to the end
        val resumePlaybackTime =
            repository.historyUtil.getLastPlayed(streamUrl)
                .takeIf { it?.finished?.not() == true }?.currentPlaybackTime
                ?: 0L

        val focusResult = repository.audioFocusHelper.request(
            onAudioFocusChange = { newFocusState ->
                handleAudioFocus(newFocusState)
            }
        )
        // Only a FAILED result stops here; DELAYED falls through, and any other result plays at
        // once.
        when (focusResult) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                log(
                    "NOBEX_V3",
                    "NobexPlayerRepository: play() - Audio focus not granted. Cannot start playing."
                )
                return
            }

            AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                log(
                    "NOBEX_V3",
                    "NobexPlayerRepository: play() - Audio focus temporary busy. Should prepare player but not start playing"
                )
            }
        }

        // With DELAYED the player is prepared at resumePlaybackTime but left paused; every other
        // result reaching here starts playing right away.
        val playWhenReady = focusResult != AudioManager.AUDIOFOCUS_REQUEST_DELAYED
        repository.notifyServiceAction(PlayerAction.PLAY)
        log(
            "NOBEX_V3",
            "NobexPlayerRepository: >>>>><<<<<\n\n\nStream to play -> $streamUrl\n\n\n>>>>><<<<<"
        )
        player.startPlayback(currentStream, resumePlaybackTime, playWhenReady)
        // notifyValue is passed through to dispatchPlayerAction; with notifyListeners false no
        // PLAY dispatch happens at all.
        if (notifyListeners) repository.dispatchPlayerAction(PlayerAction.PLAY, notifyValue)
    }

    private fun handleAudioFocus(newFocusState: Int) {
        if (repository.player == null) {
            AppLogger.warn("NobexPlayerRepository: Can't handle audio focus. Player is null")
            repository.audioFocusHelper.abandon()
            return
        }
        when (newFocusState) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                AppLogger.info("NobexPlayerRepository: App gained audio focus back")
                // Acts on the state recorded before this gain: after a full loss nothing restarts,
                // after a transient loss playback resumes, after a duck the volume comes back.
                when (repository.stateCode) {
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        AppLogger.info("NobexPlayerRepository: Previous app focus sate is AUDIOFOCUS_LOSS. Do nothing")
                    }

                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        AppLogger.info("NobexPlayerRepository: Previous app focus sate is AUDIOFOCUS_LOSS_TRANSIENT. Resume playback")
                        // If playback was not stopped the player resumes directly; if it was
                        // stopped, AudioFocusLossJob is launched only while the app is in the
                        // foreground, otherwise nothing happens.
                        if (!repository.stopped) repository.player?.play()
                        else if (repository.applicationLifeCycleUtil.currentState == AppState.FOREGROUND) {
                            repository.mainScope.launch {
                                AudioFocusLossJob(repository)()
                            }
                        }
                    }

                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        AppLogger.info("NobexPlayerRepository: Previous app focus sate is AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK. Return previous volume")
                        repository.player?.unmute()
                    }
                }
                // Recorded for every gain, so a second gain in a row matches none of the loss
                // cases and does nothing.
                repository.stateCode = newFocusState
            }

            // In this and the two loss branches below, stateCode changes only if the player was
            // playing, so a loss while paused leaves the older state for the next gain.
            AudioManager.AUDIOFOCUS_LOSS -> {
                repository.player?.takeIf { it.isPlaying() }?.let {
                    Log.d(
                        "NOBEX_V3",
                        ":NobexPlayerRepository: App lost audio focus forever. Stop playback",
                        null
                    )
                    repository.mainScope.launch {
                        AudioFocusPauseJob(repository)()
                    }
                    repository.stateCode = newFocusState
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                repository.player?.takeIf { it.isPlaying() }?.let {
                    Log.d(
                        "NOBEX_V3",
                        ":NobexPlayerRepository: App lost audio focus for a short period of time. Pause playback",
                        null
                    )
                    repository.mainScope.launch {
                        AudioFocusDuckJob(repository)()
                    }
                    repository.stateCode = newFocusState
                }
            }

            // Unlike the other losses, ducking is handled inline by muting, with no job launched.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                repository.player?.takeIf { it.isPlaying() }?.let {
                    Log.d(
                        "NOBEX_V3",
                        ":App lost audio focus for a short period of time and it's OK to mute the volume",
                        null
                    )
                    repository.player?.mute()
                    repository.stateCode = newFocusState
                }
            }
        }
    }
}
