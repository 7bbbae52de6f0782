package app.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import app.domain.ApiEndpoint
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import player.DrawerState
import app.repository.NobexRepository

open class BaseViewModel(val repository: NobexRepository) : ViewModel(), CoroutineScope {

    var currentJob = AtomicReference<Job>(null)
    val job = SupervisorJob()
    val mainDispatcher = Dispatchers.Main
    val mutableResult = MutableLiveData<NobexRequestResult>()
    val result = mutableResult
    /**
     * This is the runtime subclass's simple name, so instances of the same class share one
     * registry key.
     */
    val tag = this.javaClass.simpleName

    /**
     * Launches default to IO, and SupervisorJob keeps one failing child from cancelling its
     * siblings.
     */
    final override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    init {
        currentJob.get()?.cancel()
        // Started undispatched, so the view model listens for results before its first request can
        // answer (a reply from the cache comes back at once, and the result flow keeps no old results).
        currentJob.set(launch(start = CoroutineStart.UNDISPATCHED) { observeRefreshModelStateJob() })
    }

    public override fun onCleared() {
        // Cancel the request jobs registered for this view model unless another owner still uses them
        val registry = repository.localCacheRefresher
        registry.typesByKey[tag]?.forEach { type ->
            if (!registry.isTypeUsedElsewhere(type, tag)) {
                registry.jobsByType[type]?.let { localJob ->
                    registry.jobsByType.remove(type)
                    localJob.cancel()
                }
            }
        }
        registry.typesByKey.remove(tag)
        // Cancels every coroutine launched from this scope, including the observer started in
        // init.
        job.cancel()
        currentJob.get()?.cancel()
    }

    open suspend fun onResult(requestResult: NobexRequestResult) {
    }

    suspend fun fetch(type: ApiEndpoint, force: Boolean): NobexRequestResult =
        repository.requestData(tag, type, force)

    fun sendPlayerAction(action: PlayerActionModel) {
        // Emitting inside launch keeps this callable from non-suspending code.
        launch { repository.playerActionFlow.emit(action) }
    }

    fun setPlayerState(state: DrawerState) {
        launch {
            // Short pause before publishing the new state
            delay(100)
            repository.trackFlowView.emit(state)
        }
    }

    /** The same registry key as [tag], under the names the helpers and screens use. */
    val TAG: String
        get() = tag

    val logTag: String
        get() = tag

    /** The request results, as the screens observe them. */
    val requestLiveData: MutableLiveData<NobexRequestResult>
        get() = result

    suspend fun observeRefreshModelStateJob() = observeRefreshModelStateJob(this)

    suspend fun refreshStateContinuation(requestResult: NobexRequestResult) =
        RefreshStateContinuation(this, requestResult)()

    fun localizeAllContent(view: View) = launch(mainDispatcher) { LocalizeContentCoroutine(this@BaseViewModel, view)() }

    /**
     * Hands a player action on to the player screen's view model, which collects
     * [NobexRepository.playerActionFlow]; PlaybackActivityViewModel overrides this to run it.
     */
    open suspend fun handlePlayerAction(playerActionModel: PlayerActionModel) = setPlayerAction(playerActionModel)

    fun sendTokenToServer(pushToken: String) = launch { sendTokenToServerJob(this@BaseViewModel, pushToken) }
}
