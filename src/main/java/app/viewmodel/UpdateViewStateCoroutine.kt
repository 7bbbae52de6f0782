/*
 * Updates app state when the view changes. In the foreground it records the state and the tag as
 * the source, then posts a push-open event.
 */
package app.viewmodel

import app.domain.AnalyticsEvent
import com.bralevio.v3.rc.repository.request.params.arguments.events.AppState
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal suspend fun MainViewModel.updateViewStateCoroutine(isForeground: Boolean, tag: String) {

    if (isForeground) {
        repository.eventUtil.appState = AppState.FOREGROUND
        repository.eventUtil.source = tag
        repository.postEvent(AnalyticsEvent.PUSH_OPEN)
    }

    // The three launches run concurrently, and this function returns without waiting for them to
    // finish.
    launch { setupPlayerStateCollector() }
    viewModelScope.launch {initializePushNotification() }
    launch { observeAuth() }
}
