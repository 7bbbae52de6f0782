/*
 * Turns the start and stop callbacks of whichever lifecycle this observer is registered on into
 * FOREGROUND and BACKGROUND values. Each value is stored in currentState at once and then emitted
 * on appStates from a background coroutine, so synchronous readers and flow collectors both see
 * it.
 */
package com.bralevio.v3.rc.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.logging.AppLogger

class ApplicationLifeCycleUtil : DefaultLifecycleObserver {

    // One state at a time, so the states reach collectors in the order the app moved between them.
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    /**
     * Replay 0 and no extra buffer: emit suspends until every current collector takes the value, a
     * late subscriber gets no past state, and with no collector the value is dropped.
     */
    val appStates = MutableSharedFlow<AppState>(0, 0)

    /**
     * Set on the callback's thread before the emission is launched, so it already holds the new
     * state while collectors may still be waiting; BACKGROUND until the first onStart.
     */
    var currentState: AppState =  AppState.BACKGROUND

    override fun onCreate(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit

    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onResume(owner: LifecycleOwner) = Unit

    override fun onStop(owner: LifecycleOwner) {
        AppLogger.log("AppLifeCycle", ':', "On app stop: ", "NOBEX_V3", null)
        currentState = AppState.BACKGROUND
        // Launched rather than emitted inline because emit can suspend and a lifecycle callback
        // cannot.
        scope.launch {
            appStates.emit(AppState.BACKGROUND)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        AppLogger.log("AppLifeCycle", ':', "On app start: ", "NOBEX_V3", null)
        currentState = AppState.FOREGROUND
        scope.launch {
            appStates.emit(AppState.FOREGROUND)
        }
    }
}
