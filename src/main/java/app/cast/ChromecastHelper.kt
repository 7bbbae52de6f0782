package app.cast

import android.content.Context
import android.os.Handler
import android.os.Looper
import playback.PlaybackController
import app.logging.AppLogger
import callbacks.CastStateCallback
import app.repository.NobexPlayerRepository
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import routing.RouteManager
import app.state.LocalSettings
import app.state.NetworkUtils
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor

class ChromecastHelper(
    val context: Context,
    val lifeCycleUtil: ApplicationLifeCycleUtil,
    @JvmField val networkUtils: NetworkUtils,
    @JvmField val settings: LocalSettings
) {

    var visibilityTimer: Timer
    var pendingSession = false
    /**
     * This is true only when Play services are available. When it is false, init skips both the
     * timer and the session setup.
     */
    @JvmField val castAvailable: Boolean = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    var wasBackgrounded = false
    var sessionManager: SessionManager? = null
    @JvmField var sessionConnected = false
    @JvmField var player: PlaybackController? = null
    @JvmField var lastSelectedRoute: RouteManager.Route? = null

    @JvmField val castContext: RouteManager

    /** True from the Cast state CONNECTED on (the cast-state handling sets it). */
    @JvmField var castConnected = false

    /**
     * Set while a Cast connection is being made for the player (state CONNECTING); a disconnect
     * then tries to select the route again.
     */
    @JvmField var bufferingPending = false

    /** Cleared when the app's task is removed: no Cast session is taken over any more. */
    var enabled = true

    /** The player repository; the cast-state handling drives it as [player]. */
    var playerRepository: NobexPlayerRepository? = null
        set(value) {
            field = value
            player = value
        }

    init {
        visibilityTimer = Timer()
        // A placeholder until startAppVisibilityTimer makes the one that runs: its thread ends now.
        visibilityTimer.cancel()
        castContext = RouteManager(context)

        if (castAvailable) {
            try {
                startAppVisibilityTimer()

                sessionManager = this.getCastContext()?.sessionManager
                if (sessionManager != null) {
                    getCastContext()?.addCastStateListener(CastStateCallback(this))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sessionManager = null
            }
        }
    }

    fun getCastContext(): CastContext? {
        return try {
            val sharedPref = CastContext.getSharedInstance(context, Executor { it.run() }).result
            sharedPref
        } catch (e: Exception) {
            null
        }
    }

    fun takeSession(): CastPlayerWrapper? {
        val sm = sessionManager
        // A wrapper is handed out once per pending session. The flag is cleared so later calls
        // return null until it is set again.
        val shouldReturn = sm != null && pendingSession
        if (shouldReturn) {
            pendingSession = false
            return CastPlayerWrapper(sm)
        }
        return null
    }

    fun startAppVisibilityTimer() {
        if (!castAvailable) {
            AppLogger.d("Cast is not available. Cannot handle startAppVisibilityTimer")
            return
        }
        // A cancelled java.util.Timer cannot schedule again, so each start creates a fresh one.
        visibilityTimer = Timer()
        visibilityTimer.schedule(object : TimerTask() {
            override fun run() {
                if (lifeCycleUtil.currentState == AppState.BACKGROUND) {
                    visibilityTimer.purge()
                    visibilityTimer.cancel()
                    AppLogger.d("ChromecastHelper: AppVisibilityTimer AppEnteredBackground")
                    Handler(Looper.getMainLooper()).post(AppBackgroundTask(this@ChromecastHelper))
                } else {
                    AppLogger.d("APPLICATION IS IN THE FOREGROUND")
                }
            }
        }, 5000, 5000)
    }
}
