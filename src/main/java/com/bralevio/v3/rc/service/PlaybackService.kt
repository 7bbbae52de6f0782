package com.bralevio.v3.rc.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.j0_2
import androidx.lifecycle.j_2
import androidx.lifecycle.o_2
import androidx.lifecycle.p
import androidx.media.session.MediaButtonReceiver
import app.fragments.HomeOrPlaybackObserver
import i2.b_2
import kotlinx.coroutines.launch
import org.kodein.type.l_2
import org.kodein.type.s_2
import player.PlayerAction
import player.PlayerState
import ui.a0_2
import ui.s0
import ui.v_2
import ui.w_2
import app.viewmodel.NotificationObserver
import app.viewmodel.ObservePlayItemStateJob
import app.viewmodel.ObservePlayerActionState
import app.viewmodel.ObserveSessionCallbackJob
import viewmodel.PlaybackServiceViewModel
import app.viewmodel.PlayerActionsObserver
import app.viewmodel.PlaylistChangesObserver
import app.viewmodel.ServiceCreateJob
import app.viewmodel.SwitchToMainStationCoroutine

/**
 * Media browser service that runs the playback.
 * */
class PlaybackService :
    b_2(),
    a0_2, o_2 {

    private val logTag = this::class.java.simpleName
    private val lifecycleDispatcher = j0_2(this)

    override fun z(): p = lifecycleDispatcher.a

    /**
     * Captures the generic type of the view model for the DI lookup.
     * */
    class ViewModelTypeToken : org.kodein.type.p<PlaybackServiceViewModel>()

    private val viewModel: PlaybackServiceViewModel by b4.c_2.e(
        this,
        org.kodein.type.c_2(
            s_2.d(ViewModelTypeToken().a) as l_2<PlaybackServiceViewModel>,
            PlaybackServiceViewModel::class.java
        )
    )

    override fun s(): s0<*> = v_2.a


    private val di: w_2 by lazy(vi.a_2(this))
    override fun b() = di

    override fun a(clientPackageName: String): b_2.a_2? {
        return b_2.a_2(null, "MEDIA_ID_ROOT")
    }

    override fun d(parentId: String, result: b_2.h_2<List<MediaBrowserCompat.MediaItem>>) {
        result.b()
    }

    /**
     * Clears isPlaybackActive first so the next start command posts the notification again.
     */
    fun stopForegroundService(startId: Int) {
        logSF("Stop foreground service")
        viewModel.isPlaybackActive.set(false)
        // With a positive startId the service stops only if that is the latest start request; zero
        // or less stops it unconditionally.
        if (startId > 0) {
            stopSelf(startId)
        } else {
            stopSelf()
        }

        // STOP_FOREGROUND_REMOVE needs API 24; older versions use the boolean overload, and both
        // remove the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        log("onBind")

        // Every bind posts ON_START and launches a new set of observers.
        lifecycleDispatcher.a(j_2.b_2.ON_START)
        // start the view model observers
        with(viewModel) {
            launch { PlaylistChangesObserver(this@with).invoke() }

            a9.b_2.o(this).launch { NotificationObserver(this@with).invoke() }

            launch { PlayerActionsObserver(this@with).invoke() }

            launch { ObservePlayItemStateJob(this@with).invoke() }

            launch { ObservePlayerActionState(this@with).invoke() }

            launch { ObserveSessionCallbackJob(this@with).invoke() }
        }

        val currentIntent = intent
        return when {
            // Only the media browser interface gets the base binder; any other action gets null.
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
        lifecycleDispatcher.a(j_2.b_2.ON_CREATE)
        super.onCreate()
        logSF("Initialize Service View model")
        // Only StopService is acted on; other commands are ignored here.
        viewModel.serviceStates.d(this, HomeOrPlaybackObserver(1, { command: ServiceCommand? ->
            if (command is ServiceCommand.StopService) {
                stopForegroundService(command.serviceId)
            }
        }))

        with(viewModel) {
            val notification = playerRepository.notification
            // The notification is built and posted before ServiceCreateJob starts.
            notification.initBuilder(false)

            serviceState.i(ServiceCommand.NotifyService(notification.buildNotification()))

            a9.b_2.o(this).launch { ServiceCreateJob(this@with).invoke() }
        }
        log("On create")
    }

    override fun onDestroy() {
        log("onDestroy")
        // ON_STOP is posted before ON_DESTROY to keep the lifecycle order.
        lifecycleDispatcher.a(j_2.b_2.ON_STOP)

        lifecycleDispatcher.a(j_2.b_2.ON_DESTROY)
        with(viewModel) {

            // The player is stopped and released before onCleared; the service is then stopped
            // regardless of pending start ids.
            with(playerRepository) {
                player?.stop()
                switchDvrToLive()
                abandonAudioFocus()
                stateCode = PlaybackStateCompat.STATE_STOPPED
                cancelPositionJob()
                player?.removeListener(null)
            }

            onCleared()

            stopForegroundService(0)
        }
        super.onDestroy()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        log("onStart")
        lifecycleDispatcher.a(j_2.b_2.ON_START)
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        logSF("onStart Command")

        var action: PlayerAction? = null
        // retryCount takes the id of the latest start request.
        viewModel.retryCount.set(startId)
        // Re-posts the notification whenever playback is not marked active.
        if (!viewModel.isPlaybackActive.get()!!) {

            viewModel.serviceState.i(ServiceCommand.NotifyService(viewModel.playerRepository.notification.buildNotification()))
        }

        // The session handles the button intent first; the key is then also mapped to an action
        // below.
        viewModel.playerRepository.mediaSession.session?.run {
            MediaButtonReceiver.handleIntent(this, intent)
        }

        if (Intent.ACTION_MEDIA_BUTTON == intent?.action) {
            val event: KeyEvent? = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
            // Only key-down events are mapped, so key-up leaves the action null and nothing is
            // launched.
            if (event?.action == KeyEvent.ACTION_DOWN) {

                when (event.keyCode) {
                    // The headset hook always plays and never toggles.
                    KeyEvent.KEYCODE_HEADSETHOOK -> {
                        action = PlayerAction.PLAY
                    }
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        action = PlayerAction.PAUSE
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        // Resumes when paused; in every other state it plays.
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
                        // Any other key, including play/pause, maps to STOP.
                        action = PlayerAction.STOP
                    }
                }
            }
            action?.apply(viewModel::launchAction)
        }


        // After the system kills the service it is restarted with a null intent, which the safe
        // calls above allow for.
        return Service.START_STICKY
    }


    override fun onTaskRemoved(rootIntent: Intent?) {
        logSF("onTask removed")
        super.onTaskRemoved(rootIntent)
        with(viewModel) {
            Log.d("NOBEX_V3", "" + ":" + "On playback task removed(App removed). Stop playback")
            // Stops playback, turns off casting, then switches back to the main station.
            launchAction(PlayerAction.STOP)

            repository.castManager.enabled = false
            launch { SwitchToMainStationCoroutine(this@with).invoke() }
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logSF("on Unbind")
        return super.onUnbind(intent)
    }


    companion object {
        const val SERVICE_INTERFACE = "android.media.browse.MediaBrowserService"
    }

    override fun e() {
    }
}
