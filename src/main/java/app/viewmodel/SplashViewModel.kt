/*
 * Runs the splash screen's loading. loadHomeData starts five loaders concurrently, awaits them in
 * a fixed order, then runs the station content updater on the main thread, also after a loader
 * fails. Each loader is an inner class that hands this view model to a top-level class of the same
 * name, so those classes work through its repository and state. LoadState has just two values, and
 * state starts at Idle.
 */
package app.viewmodel

import app.domain.ApiEndpoint
import app.repository.NobexRepository
import app.state.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SplashViewModel(
    repo: NobexRepository
) : BaseViewModel(repo) {

    /**
     * Starts as Idle; state exposes this same object.
     */
    val mutableState = SingleLiveEvent<LoadState>(LoadState.Idle)
    val state: SingleLiveEvent<LoadState> = mutableState

    /**
     * Any loader failure rethrows at its await and is printed, and the state still moves on, as when
     * a request answers nothing; a cancellation is passed on.
     */
    suspend fun loadHomeData() {
        try {
            // All loaders start at once; they are awaited one after another.
            val clientFeatures = async { SplashClientFeaturesLoader().invoke() }
            val localization = async { LocalizationJob().invoke() }
            val showStationContent = async { ShowStationContentLoader().invoke() }
            val songStationContent = async { SongStationContentLoader().invoke() }
            val homeTiles = async { SplashHomeTilesLoader().invoke() }
            clientFeatures.await()
            localization.await()
            showStationContent.await()
            songStationContent.await()
            homeTiles.await()
            // Runs only after every loader has returned.
            withContext(Dispatchers.Main) { StationContentUpdater().invoke() }
        } catch (e: Throwable) {
            // Cancellation is rethrown so a cancelled load neither prints nor runs the updater.
            if (e is CancellationException) throw e
            e.printStackTrace()
            withContext(Dispatchers.Main) { StationContentUpdater().invoke() }
        }
    }

    /**
     * Inside an inner class its plain name means the inner class itself, so the top-level class
     * must be named with its package.
     */
    inner class SplashClientFeaturesLoader : CoroutineMethodBase<() -> Unit>() {
        override suspend operator fun invoke() {
            app.viewmodel.SplashClientFeaturesLoader(this@SplashViewModel).loadClientFeatures()
        }
    }

    inner class LocalizationJob : CoroutineMethodBase<() -> Unit>() {
        override suspend operator fun invoke() {
            localizationJob(this@SplashViewModel)
        }
    }

    inner class ShowStationContentLoader : CoroutineMethodBase<() -> Unit>() {
        override suspend operator fun invoke() {
            app.viewmodel.ShowStationContentLoader(this@SplashViewModel).run()
        }
    }

    inner class SongStationContentLoader : CoroutineMethodBase<() -> Unit>() {
        override suspend operator fun invoke() {
            app.viewmodel.SongStationContentLoader(this@SplashViewModel).run()
        }
    }

    inner class SplashHomeTilesLoader : CoroutineMethodBase<() -> Unit>() {
        override suspend operator fun invoke() {
            app.viewmodel.SplashHomeTilesLoader(this@SplashViewModel).loadHomeTiles()
        }
    }

    inner class StationContentUpdater() : CoroutineMethodBase<() -> Unit>() {
        override suspend operator fun invoke() {
            // The top-level updater gets this view model both when built and when invoked.
            app.viewmodel.StationContentUpdater(this@SplashViewModel)(this@SplashViewModel)
        }
    }

    sealed class LoadState {
        object Idle : LoadState()
        object Loading : LoadState()
    }

    /** Registers the device, loads the data the main screen starts with, then moves [state] on to Loading. */
    suspend fun getMainApplicationData() = SplashUpdateContinuation(this)
}
