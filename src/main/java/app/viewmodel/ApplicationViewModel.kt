/*
 * Runs app-wide work for as long as the view model lives. On creation it launches three
 * coroutines: one turns settled volume changes into VOLUME analytics events, one reloads
 * current-show content when the station state reaches either of two fixed ids, and one reports
 * foreground and background moves. The init blocks also attach the lifecycle observer, register
 * the volume observer for settings changes and create notification channels. onCleared unregisters
 * that observer and cancels the volume and station jobs, and configuration changes come in through
 * configurationManager.
 */
package app.viewmodel

import app.logging.log
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import app.domain.AnalyticsEvent
import app.domain.NotificationChannelKind
import app.player.VolumeContentObserver
import app.repository.ConfigurationUpdateJob
import app.repository.NobexRepository as AppRepository
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import notification.NotificationHelper
import android.content.res.Configuration

class ApplicationViewModel(
    repo: AppRepository,
    val applicationLifeCycleUtil: ApplicationLifeCycleUtil,
    val volumeContentObserver: VolumeContentObserver,
    notificationHelper: NotificationHelper
) : BaseViewModel(repo) {

    /**
     * Starts at -1, so the first settled reading is compared against -1 and, unless it is -1
     * itself, is logged, stored and checked against the repository's device state.
     */
    private val currentVolume: AtomicReference<Int?> = AtomicReference(-1)

    var volumeJob: Job? = null
    private var stationJob: Job? = null

    init {
        volumeJob = launch {
            // collectLatest cancels the pending delay when a newer value arrives, so only a volume
            // left unchanged for two seconds is handled; readings 5, 6, 7 within one second yield
            // just 7.
            volumeContentObserver.volumeFlow.collectLatest {
                // Wait until the volume settles before reporting it
                delay(2000)
                if (currentVolume.get() != it) {
                    log("Volume now $it")
                    currentVolume.set(it)
                    val deviceState = repository.eventUtil
                    // The VOLUME event is posted only when the repository's stored volume also
                    // differs; that stored value is updated before posting.
                    if (deviceState.volume != it) {
                        deviceState.volume = it
                        repository.postEvent(AnalyticsEvent.VOLUME)
                    }
                } else log("Volume not changed $it")
            }
        }
        stationJob = launch {
            repo.stateFlowView.collect {
                log("Station changed to ${it.id}")
                if (it.id == "91324" || it.id == "91328")
                    repo.getCurrentShowContent(tag)
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationLifeCycleUtil)
        // notifyForDescendants is true, so changes under any system settings URI reach the
        // observer; onCleared unregisters it.
        volumeContentObserver.resolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, volumeContentObserver
        )
        initNotifications(notificationHelper)
    }

    override fun onCleared() {
        super.onCleared()
        volumeContentObserver.resolver.unregisterContentObserver(volumeContentObserver)
        volumeJob?.cancel()
        stationJob?.cancel()
    }

    private fun initNotifications(notificationHelper: NotificationHelper) {
        // Notification channels exist only from API 26, so older devices get no channels created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.createChannel(NotificationChannelKind.NOTIFICATION)
            notificationHelper.createChannel(NotificationChannelKind.PLAYBACK)
            notificationHelper.createChannel(NotificationChannelKind.ALARM)
        }
    }

    init {
        // The app's foreground and background moves are reported (APP_POSITION).
        launch { appStateObserverJob(this@ApplicationViewModel) }
    }

    /**
     * Follows the app's configuration changes: a new device locale is applied, or the app's forced one again,
     * and the strings are fetched again. Started undispatched, so that the locale is applied before Android
     * recreates the screens.
     */
    inner class ConfigurationManager {
        fun onConfigurationChanged(newConfig: Configuration) {
            launch(start = CoroutineStart.UNDISPATCHED) { ConfigurationUpdateJob(repository, newConfig).run() }
        }
    }

    val configurationManager = ConfigurationManager()
}
