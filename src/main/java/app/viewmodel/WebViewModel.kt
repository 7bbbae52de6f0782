/*
 * Holds a web screen's state for observers: a nullable current URL in an atomic reference, a view
 * state posted through MutableLiveData and read through LiveData, and a single-event load state
 * that starts idle.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.NobexRepository as MainRepository
import app.state.SingleLiveEvent
import java.util.concurrent.atomic.AtomicReference

class WebViewModel(
    repository: MainRepository
) : BaseViewModel(repository) {

    /**
     * Load states exposed through stateFlow, which starts at IdleState.
     */
    sealed class LoadState {
        object IdleState : LoadState()
        object EmptyState : LoadState()
    }

    data class ViewState(val url: String)

    /**
     * Starts as null.
     */
    val currentUrl = AtomicReference<String?>(null)
    val mutableState = MutableLiveData<ViewState>()
    /**
     * Typed as LiveData, so observers read the same object but cannot post to it.
     */
    val state: LiveData<ViewState> = mutableState

    val stateFlow = SingleLiveEvent<LoadState>(LoadState.IdleState)
    /**
     * Same instance as stateFlow.
     */
    val exposedStateFlow: SingleLiveEvent<LoadState> = stateFlow
}
