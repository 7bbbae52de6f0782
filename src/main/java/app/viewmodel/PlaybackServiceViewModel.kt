/*
 * Turns media-session and media-button events into player actions and runs them on the player
 * repository, depending on the Android version and app state. handleMediaEvent picks a
 * PlayerAction, using mapKeyCodeToAction for button key codes, and launchAction runs it in
 * viewModelScope through onCommandStateChanged, which calls the matching repository job. Service
 * commands go out through one SingleLiveEvent, which postNotification fills with a built
 * notification only while isServiceRunning is set. Building the view model also installs a player
 * event listener that copies each callback's content detail, source and owner into the
 * repository's event util before posting a LOG analytics event.
 */
package app.viewmodel

import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.repository.PlayerEventListener
import app.domain.AnalyticsEvent
import app.domain.PlayerEvent
import app.state.SingleLiveEvent
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import com.bralevio.v3.rc.service.ServiceCommand
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import player.PlayerAction
import player.PlayerAction.NEXT
import player.PlayerAction.PAUSE
import player.PlayerAction.PLAY
import player.PlayerAction.PREVIOUS
import player.PlayerAction.RESUME
import player.PlayerAction.START
import player.PlayerAction.STOP
import broadcast.BroadcastHelper
import playback.PlaybackState
import app.logging.AppLogger as Log2
import app.logging.AppLogger
import app.domain.ApiEndpoint
import player.PlaybackAnalyticsEvent
import player.PlayerState

class PlaybackServiceViewModel(
    repo: NobexRepository,
    val playerRepository: NobexPlayerRepository,
    val broadcastHelper: BroadcastHelper,
    private val applicationLifeCycleUtil: ApplicationLifeCycleUtil
) : BaseViewModel(repo) {

    /**
     * With one extra buffer slot and DROP_LATEST, a value emitted while that slot is still full is
     * dropped instead of suspending the emitter.
     */
    val events = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * Starts at Idle; serviceStates and serviceState both return this same object.
     */
    private val mutableServiceStates = SingleLiveEvent<ServiceCommand>(ServiceCommand.Idle)
    val serviceStates: SingleLiveEvent<ServiceCommand> = mutableServiceStates

    /**
     * Read by postNotification, which does nothing while this is false.
     */
    val isServiceRunning = AtomicReference(false)

    /**
     * Read by handleMediaEvent on Android 12 and later, where true lets an action run even with
     * the app in the background.
     */
    val isPlaybackActive = AtomicReference(false)

    /**
     * retryCount returns this same instance, so changes through either name are shared.
     */
    val counter = AtomicInteger(0)

    val playbackState = AtomicReference<PlaybackState?>(null)

    init {
        // Each callback launches its own coroutine, and the three fields are set before postEvent
        // is called, so the LOG event is posted after eventUtil holds that callback's values.
        playerRepository.eventListener = PlayerEventListener { contentDetail, source, owner ->
            launch {
                repository.eventUtil.apply {
                    this.contentDetail = contentDetail
                    this.networkType = source
                    this.owner = owner
                }

                repository.postEvent(AnalyticsEvent.LOG)
            }
        }
    }

    /**
     * Posts the player notification while the service is running
     * */
    fun postNotification() {
        // When the service is not running, no notification is built and no command is posted.
        if (isServiceRunning.get()) {
            val notification = playerRepository.notification.builder.build()
            mutableServiceStates.value = ServiceCommand.NotifyService(notification)
        }
    }

    suspend fun handleMediaEvent(event: PlayerEvent?) {
        // Idle gives PAUSE, Skipped gives STOP, Buffering gives START if already playing and PLAY
        // otherwise, and a media button goes through its key code; any other event, including
        // null, gives null and nothing is launched.
        val playerAction: PlayerAction? = when (event) {
            is PlayerEvent.Idle -> {
                PlayerAction.PAUSE
            }
            is PlayerEvent.Skipped -> {
                PlayerAction.STOP
            }
            is PlayerEvent.Buffering -> {
                val isPlaying = withContext(mainDispatcher) { playerRepository.isPlaying() }
                if (isPlaying) PlayerAction.START else PlayerAction.PLAY
            }
            is PlayerEvent.MediaButton -> {
                val action: KeyEvent? = event.intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
                // An intent with no key event uses key code 0, which mapKeyCodeToAction turns into
                // STOP.
                mapKeyCodeToAction(action?.keyCode ?:0)
            }
            else -> null
        }

        playerAction?.apply {
            // Example: on API 33 with the app in the background and isPlaybackActive false, the
            // action is only logged; on API 30 the same action runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                (isPlaybackActive.get() || applicationLifeCycleUtil.currentState == AppState.FOREGROUND)) {
                launchAction(this)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                launchAction(this)
            } else { // Android 12+, app in the background and playback not active

                AppLogger.log("$tag: Application cant handle media session event. Android 12+ and App is in the background and service is not running")
            }
        }
    }

    /**
     * The result depends on the key code, on whether the player is playing (asked on
     * mainDispatcher) and on whether the played model is live content; a null result means the key
     * is ignored.
     */
    suspend fun mapKeyCodeToAction(keyCode: Int): PlayerAction? {
        val isPlaying =
            withContext(mainDispatcher) { playerRepository.isPlaying() }
        val playerState = playerRepository.playerState
        var result: PlayerAction? = STOP
        // without a played model every key stops playback
        val isLive = playerRepository.getCurrentPlaylist()?.getPlayedModel()?.liveContent ?: return STOP

        when (keyCode) {
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                Log2.d(tag, ": Media_button_event. Head Set Hook pressed")
                // Example: pressed while paused on on-demand content gives RESUME, on live content
                // gives PLAY, and while playing gives PAUSE.
                result = if (!isPlaying) {
                    if (isLive) {
                        PLAY
                    } else {
                        RESUME
                    }
                } else {
                    PAUSE
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                Log2.d(tag, ": Media_button_event. KEYCODE_MEDIA_PLAY_PAUSE")
                result = if (!isPlaying) {
                    if (isLive) {
                        PLAY
                    } else {
                        RESUME
                    }
                } else {
                    PAUSE
                }
            }
            KeyEvent.KEYCODE_MEDIA_STOP -> {
                // A stop key while nothing is playing is ignored.
                if (isPlaying) {
                    Log2.d(tag, ": Media_button_event. Now playing. Call stop")
                    result = STOP
                } else {
                    result = null
                }
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                Log2.d(tag, ": Media_button_event. Next Pressed")
                // Skipping is ignored on live content.
                result = if (!isLive) NEXT else null
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                Log2.d(tag, ": Media_button_event. Previous pressed")
                result = if (!isLive) PREVIOUS else null
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                AppLogger.debug("$tag: Media_button_event. Pause pressed")
                // Live content cannot be paused, so a pause key while playing live stops it
                // instead.
                result = if (!isPlaying) {
                    null
                } else {
                    if (isLive) {
                        AppLogger.debug("$tag: Media_button_event. Playing live show. Cannot pause. Call stop()")
                        STOP
                    } else {
                        AppLogger.debug("$tag: Media_button_event. Playing on demand show. Pause it.")
                        PAUSE
                    }
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                Log2.d(tag, ": Play pressed from headset")
                // A play key while already playing is ignored.
                result = if (!isPlaying) {
                    if (isLive) {
                        PLAY
                    } else {
                        RESUME
                    }
                } else {
                    null
                }
            }
            else -> {
                // Any unlisted key code, including 0, stops playback.
                result = STOP
            }
        }
        return result
    }

    /**
     * Returns at once; the action runs later in viewModelScope and is cancelled if that scope is
     * cleared first.
     */
    fun launchAction(action: PlayerAction) {
        viewModelScope.launch {
            onCommandStateChanged(action)
        }
    }

    /**
     * PLAY and START use different repository update calls; pause, resume and stop switch to the
     * repository's main dispatcher; NEXT and PREVIOUS pass true; any other action does nothing.
     */
    private suspend fun onCommandStateChanged(action: PlayerAction) {
        when (action) {
            PLAY -> playerRepository.updatePlayerOnMain()
            START -> playerRepository.updatePlayerOnIo()
            PAUSE -> {
                withContext(playerRepository.dispatcherMain) {
                    playerRepository.pauseJob(fromNotification = true)
                }
            }
            RESUME -> {
                withContext(playerRepository.dispatcherMain) {
                    playerRepository.resumeJob(fromNotification = true)
                }
            }
            STOP -> {
                withContext(playerRepository.dispatcherMain) {
                    playerRepository.stopJob()
                }
            }
            NEXT -> playerRepository.next(true)
            PREVIOUS -> playerRepository.previous(true)
            else -> Unit
        }
    }

    /** The start id of the service, as the stop command carries it. */
    val retryCount: AtomicInteger
        get() = counter

    /**
     * Same object as serviceStates.
     */
    val serviceState: SingleLiveEvent<ServiceCommand>
        get() = mutableServiceStates

    /** The last playback endpoint posted (ON_PLAY or ON_END), so each is posted once per change (or per item played). */
    val lastEndpoint = AtomicReference<ApiEndpoint?>(null)

    /**
     * Takes the same path as handleMediaEvent, with the same version and foreground checks.
     */
    suspend fun onSessionPlaybackStateChanged(event: PlayerEvent?) = handleMediaEvent(event)

    /**
     * Builds a StopActionCoroutine for this view model and invokes it.
     */
    suspend fun stopPlaybackService() = StopActionCoroutine(this)()

    /**
     * Reports the player state to the server: a play start as onPlay, an end, stop, pause or error as onEnd.
     */
    suspend fun sendPlaybackRequestCoroutine(state: PlayerState) {
        // States other than the five listed return without sending anything.
        val event = when (state) {
            PlayerState.PLAYING -> PlaybackAnalyticsEvent.EVENT_PLAY
            PlayerState.ENDED -> PlaybackAnalyticsEvent.EVENT_COMPLETE
            PlayerState.STOPPED -> PlaybackAnalyticsEvent.EVENT_STOPPING
            PlayerState.PAUSED -> PlaybackAnalyticsEvent.EVENT_PLAYBACK_END
            PlayerState.ERROR -> PlaybackAnalyticsEvent.EVENT_ERROR
            else -> return
        }
        sendPlaybackRequest(event, this)
    }

    companion object {
        /**
         * Same as calling postNotification on the given instance, including the running-service
         * check.
         */
        fun postNotification(viewModel: PlaybackServiceViewModel) = viewModel.postNotification()
    }
}
