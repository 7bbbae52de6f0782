/*
 * Emits an app state into the lifecycle util's appStates flow; it can only be called from
 * coroutines.
 */
package app.state

import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil

suspend fun logAppStateEvent(util: ApplicationLifeCycleUtil, appState: AppState){
    util.appStates.emit(appState)
}
