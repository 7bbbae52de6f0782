package app.viewmodel

import app.domain.AnalyticsEvent
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState

/**
 * Posts the app position event with the given app state
 */
class AppStateLogger(
    private val viewModel: ApplicationViewModel,
    private val appState: AppState
) {
    suspend fun log() {
        // Set the state first, because postEvent takes only the event type and reports whatever
        // appState holds.
        viewModel.repository.eventUtil.appState = appState
        viewModel.repository.postEvent(AnalyticsEvent.APP_POSITION)
    }
}
