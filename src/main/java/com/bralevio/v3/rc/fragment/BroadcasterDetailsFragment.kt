/*
 * Shows a broadcaster's details as a list and swaps in a shimmering placeholder list while content
 * is loading. The fragment also handles search, liking, and opening posts or tiles. initialize
 * subscribes to two view-model streams and then requests content. Adapter models decide which list
 * is visible and fill the rows, and the UI state triggers navigation. Row clicks come back through
 * ItemActionListener, because setupContent makes this fragment the adapter's listener. Both lists
 * share one adapter, so the placeholder and real lists always show the same items.
 */
package com.bralevio.v3.rc.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.actions.ItemActionListener
import ad.ScheduleAdapter
import app.fragments.BaseFragment
import app.fragments.BroadcasterDetailsObserver
import app.fragments.BroadcasterDetailsStateObserver
import app.logging.loge
import app.navigation.navigateOnce
import app.viewmodel.BaseViewModel
import app.viewmodel.BroadcasterDetailsViewModel
import app.viewstate.BroadcasterViewState
import com.facebook.shimmer.ShimmerFrameLayout
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.broadcaster.BroadcasterAdapterModel
import com.bralevio.v3.rc.pojomodel.collection.PostModel
import com.bralevio.v3.rc.pojomodel.home.TileItemModel
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.view.SearchView
import kotlinx.coroutines.launch
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import app.viewmodel.requestContent

class BroadcasterDetailsFragment : BaseFragment(),
    ItemActionListener {

    override fun getLayoutResId(): Int = R.layout.fragment_broadcaster_details

    lateinit var searchView: SearchView
    private lateinit var collectionRecyclerView: RecyclerView
    private lateinit var shimmerRecyclerView: RecyclerView
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var backButton: ImageView
    private lateinit var searchButton: ImageView

    /**
     * Backs both recycler views, so whatever handleBroadcasterDetails loads appears in whichever
     * list is visible.
     */
    private val adapter = ScheduleAdapter()
    /**
     * Created lazily through the injected factory and scoped to this fragment.
     */
    private val viewModel: BroadcasterDetailsViewModel by lazy {
        val factory = (this as DIAware).di.direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, factory).get(BroadcasterDetailsViewModel::class.java)
    }

    override fun onLikeClick() {
        // Both calls sit in one launched block, so the refresh is issued after the favourite is
        // added.
        viewModel.launch { viewModel.addToFavorites(); viewModel.refreshContent() }
    }

    override fun bindViews(contentView: View) {
        collectionRecyclerView = contentView.findViewById(R.id.postsRecyclerView)
        shimmerRecyclerView = contentView.findViewById(R.id.shimmerRecyclerView)
        shimmerLayout = contentView.findViewById(R.id.shimmerLayout)
        backButton = contentView.findViewById(R.id.backButton)
        searchButton = contentView.findViewById(R.id.search_button)
        searchView = contentView.findViewById(R.id.search_view)

        collectionRecyclerView.adapter = adapter
        // With no animator, the list refresh below redraws rows without change
        // animations.
        collectionRecyclerView.itemAnimator = null
        shimmerRecyclerView.adapter = adapter
    }

    override fun setupContent(
    ) {
        // The shimmer starts off stopped; handleBroadcasterDetails starts it again whenever a
        // model marked for shimmering arrives.
        shimmerLayout.stopShimmer()

        backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        searchButton.setOnClickListener {
            // A null field text becomes an empty string, so the search always receives a non-null
            // query.
            val text = searchView.text.orEmpty()
            searchCollections(text)
        }

        searchView.setSearchActionListener { query ->
            Log.d("NOBEX_V3", ":Collection details: search query is: $query", null)
            searchCollections(query)
        }

        // Without this, taps on rows would not reach onModelClick or onLikeClick.
        adapter.listener = this
    }

    private fun searchCollections(query: String){
        viewModel.launch { viewModel.searchCollections(query) }
    }

    override fun initialize() {
        viewModel.apply {
            // Both observers are bound to this fragment's lifecycle and stop receiving values once
            // it is destroyed.
            adapterModels.observe(this@BroadcasterDetailsFragment, BroadcasterDetailsObserver(this@BroadcasterDetailsFragment::handleBroadcasterDetails))
            uiState.observe(this@BroadcasterDetailsFragment, BroadcasterDetailsStateObserver(this@BroadcasterDetailsFragment::handleViewState))
            // Content is requested only after both observers are registered.
            viewModel.launch { requestContent() }
        }
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onModelClick(model: BaseRefreshModel) {
        viewModel.apply {
            when (model) {
                is PostModel -> {
                    launch { openPost(model) }
                }

                is TileItemModel -> {
                    // A tile is wrapped in a new TileModel and stored in the repository. Setting
                    // Navigate then causes handleViewState to open the collection details.
                    repository.updateTileModel(TileModel().also { tileModel ->
                        tileModel.item = model
                    }, 1)

                    uiState.value = BroadcasterViewState.Navigate
                }

                else -> {
                    // Any other model type is only logged, and no action is taken.
                    loge("$logTag: Not supported model: $model")
                }
            }
        }
    }

    private fun handleBroadcasterDetails(model: BroadcasterAdapterModel) {
        // When forShimmering is true, the placeholder list is shown and animating. When it is
        // false, the real list is shown and the shimmer is stopped and hidden.
        if (!model.forShimmering) {
            shimmerLayout.stopShimmer()
            collectionRecyclerView.visibility = View.VISIBLE
            shimmerRecyclerView.visibility = View.GONE
            shimmerLayout.visibility = View.GONE
        } else {
            shimmerLayout.startShimmer()
            collectionRecyclerView.visibility = View.GONE
            shimmerRecyclerView.visibility = View.VISIBLE
            shimmerLayout.visibility = View.VISIBLE
        }

        adapter.items.clear()
        // The adapter's items are replaced wholesale, and their count may change with them, so
        // the whole list is redrawn.
        adapter.items.addAll(model.items)
        adapter.notifyDataSetChanged()
    }

    private fun handleViewState(state: BroadcasterViewState) {
        when (state) {
            BroadcasterViewState.Navigate -> {
                // The destination is the collection-details graph, reached through the navigation
                // action for this fragment.
                navigateOnce(
                    findNavController(),
                    R.id.broadcaster_to_collectionDetailsNavigation,
                )
                // Resetting to None stops a redelivered Navigate, for example when the observer is
                // attached again, from navigating a second time.
                viewModel.uiState.value = BroadcasterViewState.None
            }

            // None is the resting state after navigation, so nothing is done here.
            BroadcasterViewState.None -> {
                Log.d("NOBEX_V3", ":Broadcaster View state change to None. Do Nothing", null)
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
