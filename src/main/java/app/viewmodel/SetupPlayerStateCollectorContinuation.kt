package app.viewmodel

import player.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Kotlin coroutine that collects the player state flow of the repository.
 */
class SetupPlayerStateCollectorContinuation(
    private val mainViewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        mainViewModel.repository.trackFlowView.collect(
            PlayerStateCollector(mainViewModel)
        )
    }

    /**
     * Collector that applies each emitted player state in the view model on the main thread.
     */
    class PlayerStateCollector(private val mainViewModel: MainViewModel) : FlowCollector<DrawerState> {

        override suspend fun emit(value: DrawerState) {
            withContext(Dispatchers.Main) { PlayerStateUpdateCoroutine(mainViewModel, value)() }
        }

    }

}
