package app.cast

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.events.ResultHolder
import app.logging.AppLogger
import app.media.PlaybackState
import app.state.LocalSettings
import app.state.NetworkUtils
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import cast.session.b_2
import cast.session.i_2
import l2.j_2
import p8.e_2
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor

class ChromecastHelper(
    val context: Context,
    val lifeCycleUtil: ApplicationLifeCycleUtil,
    val networkUtils: NetworkUtils,
    val settings: LocalSettings
) {

    var visibilityTimer: Timer
    var pendingSession = false
    /**
     * This is true only when e_2.d.d returns 0. When it is false, init skips both the timer and
     * the session setup.
     */
    val castAvailable: Boolean = e_2.d.d(context) == 0
    var wasBackgrounded = false
    var sessionManager: i_2? = null
    var sessionReady = false
    var resultHolder: ResultHolder? = null
    var callback: j_2.h_2? = null

    val castContext: j_2

    init {
        visibilityTimer = Timer()
        castContext = j_2.d(context)

        if (castAvailable) {
            try {
                startAppVisibilityTimer()

                sessionManager = this.getCastContext()?.c
                if (sessionManager != null) {
                    getCastContext()?.a(PlaybackState(this))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sessionManager = null
            }
        }
    }

    fun getCastContext(): b_2? {
        return try {
            val sharedPref = b_2.c(context, Executor { it.run() }).j()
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
