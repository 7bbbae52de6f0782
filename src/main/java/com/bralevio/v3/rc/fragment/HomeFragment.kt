/*
 * Runs the home screen with two lists: a shimmer list of placeholder rows and a content list of
 * real sections, each fed by its own HomeAdapter. Loading starts in onCreate, bindViews looks up
 * the views, and setupContent attaches the adapters and picks which list is visible. initialize
 * then observes tilesStateView for navigation, link and deep-link actions, and uiStateView for
 * list data. The scroll offset is kept in the view model's pendingCount while the view is
 * destroyed and is reapplied after the next non-shimmer list submission.
 */
package com.bralevio.v3.rc.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.WebViewActivity
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.utils.LinearLayoutManagerAccurateOffset
import extensions.navigateTo
import app.fragments.BaseFragment
import app.fragments.NoInterceptTouchListener
import app.home.HomeAdapter
import listeners.SectionListener
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import player.DrawerState
import app.model.HeroType
import app.viewmodel.BaseViewModel
import app.viewmodel.HomeViewModel
import viewstate.ActionState
import viewstate.HomeViewState

class HomeFragment : BaseFragment() {

    /**
     * A single instance serves both as mainAdapter's section listener and as the target of the
     * synthetic deep-link tap in initialize; being inner, it reaches viewModelLazy directly.
     */
    private val homeListener = HomeListener()

    var contentList: RecyclerView? = null
    var rootView: ViewGroup? = null

    var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Assigned in bindViews; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var shimmerList: RecyclerView

    private val homeLayoutResId: Int
        get() = R.layout.home_fragment


    /**
     * Built with the factory from the Kodein container and scoped to this fragment, so it outlives
     * each view; the cast to DIAware throws ClassCastException on first access if the fragment
     * does not implement it.
     */
    val viewModelLazy: HomeViewModel by lazy {
        ViewModelProvider(this, (this as DIAware).di.direct.instance<ViewModelProvider.Factory>()).get(HomeViewModel::class.java)
    }
    private val homeViewModel: BaseViewModel
        get() = viewModelLazy

    override fun getLayoutResId() = homeLayoutResId

    override fun getViewModel() = homeViewModel

    private val mainAdapter = HomeAdapter().apply {
        initAdapter()
    }

    /**
     * A second adapter, so placeholder rows keep their own list and compact flag apart from the
     * real content.
     */
    private val shimmerAdapter = HomeAdapter().apply {
        initAdapter()
    }


    /**
     * onCreate runs once per fragment instance, so a view recreated from the back stack does not
     * start another load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModelLazy.loadHome()
        viewModelLazy.loadShimmerTiles(requireContext())
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Read before contentList is cleared and stored in the view model, which survives the
        // view; a list scrolled 640 px stores 640 here.
        viewModelLazy.pendingCount = contentList?.computeVerticalScrollOffset() ?: 0
        contentList = null
        shimmerLayout = null
    }


    override fun bindViews(contentView: View) {
        contentList = contentView.findViewById(R.id.contentList)
        shimmerLayout = contentView.findViewById(R.id.shimmerRoot)
        this.rootView = contentView.findViewById(R.id.home_root)
        shimmerList = contentView.findViewById(R.id.shimmerList)
    }

    override fun setupContent() {
        mainAdapter.sectionListener = homeListener
        contentList?.adapter = mainAdapter
        contentList?.layoutManager = LinearLayoutManagerAccurateOffset(requireContext())
        contentList?.itemAnimator = null
        shimmerList.adapter = shimmerAdapter
        shimmerList.addOnItemTouchListener(NoInterceptTouchListener())
        shimmerList.layoutManager = LinearLayoutManagerAccurateOffset(requireContext())
        shimmerList.itemAnimator = null

        // A null value (nothing posted yet) counts as Loading, so the shimmer list is shown first.
        val showShimmer = when (val state = viewModelLazy.uiState.value) {
            HomeViewState.Loading, null -> true
            is HomeViewState.Content -> {
                state.data.allowShimmer
            }
        }
        // Applied here rather than sent through tilesState, where it would replace tiles still waiting
        // for the screen to start.
        shimmerList.isVisible = showShimmer
        contentList?.isVisible = !showShimmer
    }

    override fun initialize() {
        viewModelLazy.tilesStateView.observe(this) {
            when (it) {
                // Each emitted action is handled once here; Idle does nothing.
                ActionState.Idle -> { /* Do nothing */ }
                ActionState.Broadcaster -> {
                    findNavController().navigateTo(R.id.homeTiles_to_broadcasterDetailsNavigation)
                }
                is ActionState.CollectionDetails -> {
                    findNavController().navigateTo(R.id.homeTiles_to_collectionDetailsNavigation)
                }
                is ActionState.DeepLink -> {
                    Log.d("APP_V3", ":New deep link model received: ${it.model}", null)
                    // The deep link becomes a "see_more" tile for its station and goes through the
                    // same click path as a user tap.
                    val tile = TileModel()
                    tile.item = TileItemModel().apply {
                        type = "see_more"
                        relatedStationId = it.model.stationid
                    }
                    tile.setup()
                    homeListener.onTileClick(tile, null)
                }
                is ActionState.OpenUrl -> {
                    // In-app links open WebViewActivity with the URL as an extra; other links use
                    // ACTION_VIEW and let the system choose an app.
                    val intent = if (it.inApp) {
                        Intent(requireContext(), WebViewActivity::class.java).apply {
                            putExtra("web.view.fragment.url.key", it.url)
                        }
                    } else {
                        Intent(Intent.ACTION_VIEW, Uri.parse(it.url))
                    }
                    // A link that no installed app opens is only logged.
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.d("APP_V3", ":No app opens ${it.url}", null)
                    }
                }
                ActionState.SeeMore -> {
                    findNavController().navigateTo(R.id.seeMoreNavigation)
                }
                is ActionState.Tiles -> viewModelLazy.updateTiles(it.model, requireContext())
            }
        }

        viewModelLazy.uiStateView.observe(this) {
            when (it) {
                HomeViewState.Loading -> {
                    Log.d("APP_V3", ":Home page. State none. Do nothing", null)
                }
                is HomeViewState.Content -> {
                    // Falls back to the offset saved when the view was destroyed
                    var offset = contentList?.computeVerticalScrollOffset() ?: 0
                    // The saved offset is used only when the live list sits at the top; e.g.
                    // offset 0 with pendingCount 640 gives 640, and pendingCount is reset to 0 so
                    // later updates do not jump back.
                    if (offset == 0 && viewModelLazy.pendingCount > 0) {
                        offset = viewModelLazy.pendingCount
                        viewModelLazy.pendingCount = 0
                    }

                    // While shimmer is allowed, items go to the shimmer adapter in compact mode
                    // and the content list is left unchanged.
                    if (it.data.allowShimmer) {
                        shimmerAdapter.compact = true
                        // The callback runs after the list is committed;
                        // scrollToPositionWithOffset(0, -offset) moves the first item offset
                        // pixels above the top, which reproduces the saved pixel offset.
                        shimmerAdapter.submitList(it.data.viewItems) {
                            (contentList?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, -offset)
                        }
                    } else {
                        // Real content: the placeholder flag comes from the state, and the shimmer
                        // is stopped and hidden while the content list is shown.
                        mainAdapter.showPlaceholder = it.placeholder
                        mainAdapter.compact = false
                        mainAdapter.submitList(it.data.viewItems) {
                            (contentList?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, -offset)
                        }
                        shimmerLayout?.apply {
                            stopShimmer()
                            hideShimmer()
                            this.visibility = View.GONE
                        }
                        contentList?.visibility = View.VISIBLE
                        shimmerList.visibility = View.GONE
                        // Once content is visible, a stored deep link is posted to tilesState and
                        // handled by the DeepLink branch; this repeats on each such emission while
                        // storageUtil still holds it.
                        viewModelLazy.repository
                            .storageUtil
                            .deepLinkModel
                            ?.let { deepLink ->
                                viewModelLazy.tilesState.value = ActionState.DeepLink(deepLink)
                            }
                    }
                }
            }
        }
    }

    inner class HomeListener : SectionListener {
        override fun onDetailViewClick() {
            viewModelLazy.setPlayerState(DrawerState.OPEN)
        }

        override fun onStationChange(viewType: HeroType) {
            viewModelLazy.switchViewType(viewType)
        }

        override fun onTileClick(tile: TileModel, section: SectionModelNew?) {
            viewModelLazy.handleTileClick(tile, section)
        }

        override fun onSeeMoreClick() {
            // Handled by the SeeMore branch in initialize, which navigates to the see-more
            // destination.
            viewModelLazy.tilesState.value = ActionState.SeeMore
        }

    }


    companion object {
        const val INITIAL_POSITION = 0
    }
}
