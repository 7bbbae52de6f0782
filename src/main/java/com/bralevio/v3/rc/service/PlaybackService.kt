/*
 * Runs media playback as a media browser service that is also its own lifecycle owner, so
 * observers registered on it follow the service's create, start, bind and destroy events. On
 * create it observes the view model's command stream, posts a first notification and starts a
 * creation job. On bind it launches the view model's observer coroutines and returns the browser
 * binder only for the media browser interface. Start commands turn media button presses into
 * player actions. Task removal and destroy stop the player, and destroy also releases the player's
 * resources before the service stops itself.
 */
package com.bralevio.v3.rc.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.viewModelScope
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import app.playback.PlaybackActionStateHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import player.PlayerAction
import player.PlayerState
import app.viewmodel.NotificationObserver
import app.viewmodel.observePlayItemStateJob
import app.viewmodel.observePlayerActionState
import app.viewmodel.ObserveSessionCallbackJob
import app.viewmodel.PlaybackServiceViewModel
import app.viewmodel.observePlayerActions
import app.viewmodel.observePlaylistChanges
import app.viewmodel.ServiceCreateJob
import app.viewmodel.switchToMainStationCoroutine

/**
 * Media browser service that runs the playback.
 * */
class PlaybackService :
    MediaBrowserServiceCompat(),
    DIAware, LifecycleOwner {

    internal val logTag = this::class.java.simpleName
    /**
     * Turns the service callbacks into lifecycle events; each onServicePreSuper call has to come
     * before the matching super call, which is why it opens those callbacks.
     */
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    /**
     * Carries out the commands (foreground notification, session token, stop). The service's own
     * notification commands go to it directly; the view model's arrive through serviceStates,
     * which hands on only the latest value once the service is started.
     */
    private val commandHandler = PlaybackActionStateHandler(this)

    override fun getLifecycle(): Lifecycle = lifecycleDispatcher.lifecycle

    internal val viewModel: PlaybackServiceViewModel by instance()

    override val di: DI by closestDI()

    /**
     * Each client gets the same root with no extras, whatever its package or uid, so no caller is
     * refused here.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return BrowserRoot("MEDIA_ID_ROOT", null)
    }

    /**
     * Detaches the result without sending any items, which leaves the reply to a later sendResult
     * call on it.
     */
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        result.detach()
    }

    /**
     * A positive startId stops the service only if that id is still the latest start request,
     * while zero or less stops it outright. The flag form of stopForeground is used on Android N
     * and later, and the boolean form before that.
     */
    fun stopForegroundService(startId: Int) {
        logSF("Stop foreground service")
        viewModel.isPlaybackActive.set(false)
        if (startId > 0) {
            stopSelf(startId)
        } else {
            stopSelf()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        log("onBind")

        lifecycleDispatcher.onServicePreSuperOnBind()
        // start the view model observers
        with(viewModel) {
            launch { observePlaylistChanges() }

            viewModelScope.launch { NotificationObserver(this@with).invoke() }

            launch { observePlayerActions() }

            // On the main thread, where the player's states are published, so that each one is seen: a
            // state that another replaces at once (PLAYING before BUFFERING) still reports the play.
            launch(Dispatchers.Main.immediate) { observePlayItemStateJob(this@with) }

            launch { observePlayerActionState() }

            launch { ObserveSessionCallbackJob(this@with).run() }
        }

        val currentIntent = intent
        return when {
            // A null intent makes the !! throw. Any action other than the media browser interface
            // gets a null binder, so such clients cannot bind.
            SERVICE_INTERFACE == currentIntent!!.action -> {
                super.onBind(currentIntent)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Logs a message prefixed with the service tag.
     * */
    private fun log(message: String) =
        Log.d("NOBEX_V3", ":$logTag: $message", null)

    private fun logSF(message: String) =
        Log.d("NOBEX_V3", ":$logTag: $message", null)

    override fun onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        logSF("Initialize Service View model")
        viewModel.serviceStates.observe(this) { command -> commandHandler(command) }

        with(viewModel) {
            val notification = playerRepository.notification
            notification.initBuilder(false)

            commandHandler(ServiceCommand.NotifyService(notification.buildNotification()))

            viewModelScope.launch { ServiceCreateJob(this@with, this).execute() }
        }
        log("On create")
    }

    override fun onDestroy() {
        log("onDestroy")
        // Moves the lifecycle to destroyed first, which removes the serviceStates observer before
        // the cleanup below runs.
        lifecycleDispatcher.onServicePreSuperOnDestroy()

        with(viewModel) {

            // The player is stopped first and released only at the end, after DVR, audio focus,
            // state code and position job have been reset; both player calls are skipped when
            // player is null.
            with(playerRepository) {
                player?.stop()
                switchDvrToLive()
                abandonAudioFocus()
                stateCode = PlaybackStateCompat.STATE_STOPPED
                cancelPositionJob()
                player?.release()
            }

            onCleared()

            // Passing 0 takes the stopSelf branch that has no start id.
            stopForegroundService(0)
        }
        super.onDestroy()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        log("onStart")
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logSF("onStart Command")
        // A started service reaches the STARTED state here, so the command observer gets the
        // notification even before anything binds.
        lifecycleDispatcher.onServicePreSuperOnStart()

        var action: PlayerAction? = null
        // Keeps the latest startId. The !! below throws if isPlaybackActive holds null. While
        // playback is inactive, each start command posts the notification again.
        viewModel.counter.set(startId)
        if (!viewModel.isPlaybackActive.get()!!) {

            commandHandler(ServiceCommand.NotifyService(viewModel.playerRepository.notification.buildNotification()))
        }

        // The intent goes to the media session, if one exists, before the key mapping below.
        viewModel.playerRepository.mediaSession.session?.run {
            MediaButtonReceiver.handleIntent(this, intent)
        }

        if (Intent.ACTION_MEDIA_BUTTON == intent?.action) {
            val event: KeyEvent? = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
            // Only key-down events are mapped, so one press gives one action instead of one for
            // down and one for up.
            if (event?.action == KeyEvent.ACTION_DOWN) {

                when (event.keyCode) {
                    // The headset hook always sends PLAY, even when the player is paused.
                    KeyEvent.KEYCODE_HEADSETHOOK -> {
                        action = PlayerAction.PLAY
                    }
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        action = PlayerAction.PAUSE
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        // For example, MEDIA_PLAY on a paused player gives RESUME, while on a
                        // playing or stopped player it gives PLAY.
                        action = when (viewModel.playerRepository.getPlayerState()) {
                            PlayerState.PAUSED -> {
                                PlayerAction.RESUME
                            }
                            else -> {
                                PlayerAction.PLAY
                            }
                        }
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        action = PlayerAction.PREVIOUS
                    }
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        action = PlayerAction.NEXT
                    }
                    else -> {
                        // Any other key, the play/pause toggle included, maps to STOP.
                        action = PlayerAction.STOP
                    }
                }
            }
            // Nothing is launched when action is still null, as it is for key-up events or intents
            // with no key event.
            action?.apply(viewModel::launchAction)
        }


        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the null-safe action check above allows for.
        return Service.START_STICKY
    }


    override fun onTaskRemoved(rootIntent: Intent?) {
        logSF("onTask removed")
        super.onTaskRemoved(rootIntent)
        with(viewModel) {
            Log.d("NOBEX_V3", "" + ":" + "On playback task removed(App removed). Stop playback")
            // When the app's task is removed, playback stops, casting is turned off and the player
            // switches back to the main station.
            launchAction(PlayerAction.STOP)

            playerRepository.castManager.enabled = false
            launch { switchToMainStationCoroutine() }
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logSF("on Unbind")
        return super.onUnbind(intent)
    }


    companion object {
        const val SERVICE_INTERFACE = "android.media.browse.MediaBrowserService"
    }
}
