/*
 * Drives the profile screen's state by checking whether the user is connected, requesting the
 * personal area, turning its home tiles into sections and posting each outcome to profileState on
 * the main dispatcher. Constructing the view model launches a sign-in listener. loadHome and
 * refreshHome both go through refreshIfConnected, which posts an Authorization state before it
 * requests any data. handleHomeTiles sizes and maps the sections, keeps them in loadedState and
 * the inherited sections field, and then hands off to handleProfileResponse.
 * loadPlaceholderSections posts a shimmer layout of four placeholder sections.
 */
package app.viewmodel

import profile.ProfileAction
import android.content.Context
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.domain.ApiEndpoint
import app.presentation.HomeSectionMapper
import app.repository.NobexRepository as AppRepository
import app.repository.PlayerRepository
import app.state.TileLayouts
import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import profile.ProfileViewState as ProfileState

class ProfileViewModel(/*playerRepository is needed for ItemHandlerViewModel*/playerRepository: PlayerRepository,
                       repository: AppRepository,
                       val sizeUtils: TileLayouts) : HomeTileViewModel(repository,/*playerRepository is needed for ItemHandlerViewModel*/playerRepository) {

    var savedParcelable: Parcelable? = null

    /**
     * Every screen state is posted here, and events and eventsLiveData expose this same object.
     */
    val profileState = MutableLiveData<ProfileState>()
    val events = profileState
    var currentAction: ProfileAction = ProfileAction.Initial
    /**
     * Holds the last mapped personal area so that handleProfileResponse can read it after the
     * mapping finishes.
     */
    val loadedState = AtomicReference<ProfileState.LoadedState>()

    init {
        val eventSource = MutableLiveData<ProfileEvent>(ProfileEvent.IdleEvent)

        val profileStateJob = AtomicReference<Job>()

        // Starts the sign-in listener in this view model's own coroutine scope as soon as the
        // object is built.
        profileStateJob.get() ?: profileStateJob.set(launch {
            SignInListenerJobCoroutine.run(this@ProfileViewModel)
        })
    }

    private suspend fun refreshPersonalArea() = repository.requestModel(TAG, ApiEndpoint.PERSONAL_AREA, true)

    /**
     * The Authorization state is posted on the main dispatcher before the request starts, so
     * observers learn the sign-in status first. When disconnected, no request is made and the
     * action resets to Idle.
     */
    suspend fun refreshIfConnected() {
        val connected = repository.isConnected()
        val state = ProfileState.Authorization(connected)
        withContext(mainDispatcher) {
            AuthorizationContinuation(this@ProfileViewModel, state)()
        }
        if (connected) {
            refreshPersonalArea()
        } else {
            currentAction = ProfileAction.Idle
        }
    }

    /*  * Fetches and maps home tiles and stores result.
      * @param tiles - fetched home tiles model.*/
    suspend fun handleHomeTiles(context: Context, tiles: HomeTilesModel) {
        val pref = repository.storageUtil
        val firstLaunchKey = HANDLE_FAVORITES_KEY
        // The flag defaults to true when it has never been stored, so the first call seeds
        // favorites. It is cleared at once, so later calls skip seeding.
        val firstLaunch: Boolean = pref.getBoolean(firstLaunchKey, true)

        if (firstLaunch) {
            pref.setPreference(firstLaunchKey, false)
        }
        val result = HomeCollectionResult(allowShimmer = false)
        val features = repository.fetchClientFeatures(TAG, false)
        // Each section gets its grid size before it is mapped, so that HomeSectionMapper reads the
        // computed itemSize.
        val sections = tiles.filledSections
            .map { section ->
                val size = sizeUtils.computeTileGridSize(context, section)
                section.itemSize = size
                section.relatedTiles.forEach { tile ->
                    if (firstLaunch) {
                        repository.addFavoriteIfMissing(tile)
                    }
                    // Tiles without an item are skipped; the others are marked with their current
                    // favorite status.
                    tile.item?.let { item -> item.isFavorite = repository.isFavorite(tile) }
                }

                // Map SectionModelNew → HomeViewItem.Section
                HomeSectionMapper.toSection(section, features)
            }

        // The favorites added while mapping are written in one step, once all sections have been
        // processed.
        if (firstLaunch) {
            Log.d("PLAYER_V3", ":First launch. write favorites to the database", null)
            repository.writeFavoritesToDatabase()
        }

        this.sections.set(sections)
        result.viewItems.addAll(sections)

        val active = repository.isConnected()
        // The stored state records whether the user was connected when the mapping finished, which
        // can differ from the check in refreshIfConnected.
        loadedState.set(ProfileState.LoadedState(result, active))

        withContext(mainDispatcher) { handleProfileResponse() }
    }

    /*  * Builds placeholder sections from the default scroll section {@link SectionModelNew#getDefaultScrollSection}
      * for the shimmering state.*/
    suspend fun loadPlaceholderSections(context: Context) {
        val collectionResult = HomeCollectionResult(allowShimmer = true)
        // Four empty tiles at three per row produce one full row plus one more tile.
        val section = SectionModelNew.defaultScrollSection.apply {
            relatedTiles.add(TileModel())
            relatedTiles.add(TileModel())
            relatedTiles.add(TileModel())
            relatedTiles.add(TileModel())
            itemsPerRaw = 3
        }
        // The grid size is computed on the main dispatcher because the loader runs with the
        // Context.
        val size = withContext(mainDispatcher) { ShimmeringContentLoader(this@ProfileViewModel, context, section)() }
        section.itemSize = size
        // The same section object is reused four times; its order is set before each mapping, so
        // the mapped sections receive orders 0, 1, 2 and 3.
        for (i in 0..3) {
            section.order = i
            // Map to HomeViewItem.Section for rendering
            val homeSection = HomeSectionMapper.toSectionWithColumns(section, 3)
            collectionResult.viewItems.add(homeSection)
        }

        withContext(mainDispatcher) { ShowShimmerResultJob(this@ProfileViewModel, collectionResult).run() }
    }

    override suspend fun onResult(result: NobexRequestResult) {
        withContext(mainDispatcher) {
            profileState.setValue(ProfileState.RemoteRequestState(result))
        }
    }

    /**
     * Loading a single section is ignored on this screen; only the log line runs.
     */
    override suspend fun loadSection(sectionName: String) {
        Log.d("PLAYER_V3", ":Do nothing", null)
    }

    override suspend fun loadPlayback(playbackId: String, autoPlay: Boolean) = Unit
    override suspend fun showBroadcasterDetailView() {
        withContext(mainDispatcher) {
            profileState.setValue(ProfileState.BroadcasterDetailState)
        }
    }

    override suspend fun showCollectionDetailView() {
        withContext(mainDispatcher) {
            profileState.setValue(ProfileState.CollectionDetailState)
        }
    }

    /**
     * Returns immediately; handleAction runs later in a coroutine, so callers cannot rely on it
     * having finished.
     */
    fun dispatchAction(action: ProfileAction) {
        launch { handleAction(action) }
    }

    companion object {
        const val HANDLE_FAVORITES_KEY = "nobex.preferences.handle_favorites.key"

        suspend fun handleHomeTiles(viewModel: ProfileViewModel, context: Context, tiles: HomeTilesModel) =
            viewModel.handleHomeTiles(context, tiles)
    }

    sealed class ProfileEvent {
        object IdleEvent : ProfileEvent()
    }

    /** The profile's state, as its helpers post it. */
    val eventsLiveData: MutableLiveData<ProfileState>
        get() = profileState

    /** The last personal area loaded, shown again before the next one arrives. */
    val pendingResult: AtomicReference<ProfileState.LoadedState>
        get() = loadedState

    suspend fun getPersonalArea() = refreshPersonalArea()

    /** Turns the personal area's [response] into the profile's sections. */
    suspend fun setPersonalAreaData(context: Context, response: NobexRequestResult) =
        ModelChangeContinuation(this, context, response)()

    suspend fun handleResponse(context: Context?, response: NobexRequestResult?) {
        // Does nothing when either argument is null, because the elvis return leaves the whole
        // method.
        if (context != null) setPersonalAreaData(context, response ?: return)
    }

    /** Posts whether the user is signed in. */
    suspend fun handleAuthorization() =
        AuthorizationContinuation(this, ProfileState.Authorization(repository.authUtil.isAuthorised()))()

    /**
     * Both loadHome and refreshHome reload the profile in the same way, through the connection
     * check.
     */
    override suspend fun loadHome() = refreshIfConnected()

    override suspend fun refreshHome() = refreshIfConnected()
}
