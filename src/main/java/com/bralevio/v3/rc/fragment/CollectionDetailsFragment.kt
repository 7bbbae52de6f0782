package com.bralevio.v3.rc.fragment

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.BaseFragment
import app.fragments.CollectionDetailsDecrementClickListener
import app.fragments.CollectionDetailsObserver
import app.fragments.CollectionDetailsSearchClickListener
import app.viewmodel.BaseViewModel
import app.viewmodel.CollectionDetailsViewModel
import ad.CollectionDetailsAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.collection.PostModel
import com.bralevio.v3.rc.pojomodel.view.TileViewState
import com.bralevio.v3.rc.view.SearchView
import listeners.SearchActionListener
import app.logging.AppLogger as Log2
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * The fragment displays the collection details screen.
 *
 * This fragment leverages the [CollectionDetailsViewModel],
 * which provides the collection and its filtered state.
 */
class CollectionDetailsFragment : BaseFragment() {

    /**
     * Lazy initialization of the ViewModel for this fragment.
     */
    private val viewModelLazy by lazy {
        // Requires the fragment to be DIAware; otherwise this cast throws on first access to the
        // view model.
        val factory: ViewModelProvider.Factory = (this as DIAware).di.direct.instance()
        // Scoped to this fragment, so repeated access returns the same instance across
        // configuration changes.
        ViewModelProvider(this, factory).get(CollectionDetailsViewModel::class.java)
    }

    /**
     * Adapter position from which the whole list is refreshed.
     */
    companion object { const val INITIAL_INDEX = 0 }

    /**
     *  Initialize the recycler view adapter
     */
    private val adapter = CollectionDetailsAdapter(AdapterCallbacks())

    /**
     * UI elements
     */
    private var recyclerView: RecyclerView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null

    private var backButton: ImageView? = null

    private var searchButton: ImageView? = null
    @JvmField var searchView: SearchView? = null

    override fun getViewModel(): BaseViewModel = collectionViewModel
    private val collectionViewModel: CollectionDetailsViewModel
        get() = viewModelLazy

    override fun getLayoutResId() = R.layout.podcasts_details_fragment

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        backButton = null
    }

    override fun bindViews(contentView: View) = contentView.run {
        recyclerView = findViewById(R.id.postsRecyclerView)

        shimmerLayout = findViewById(R.id.shimmerLayout)

        backButton = findViewById(R.id.backButton)

        searchButton = findViewById(R.id.search_button)
        searchView = findViewById(R.id.search_view)

        // Define and setup recycler view with the adapter
        recyclerView?.let { it.adapter = adapter }
        // With no item animator, the full-range change notification below redraws rows without a
        // change animation on every state update.
        recyclerView?.let { it.itemAnimator = null }
        recyclerView?.let {
            it.layoutManager =
                object : LinearLayoutManager(requireContext()) {
                    // Scrolling is only allowed once the shimmer has stopped
                    override fun canScrollVertically(): Boolean = shimmerLayout?.let { layout -> !layout.isShimmerStarted } ?: false
                }
        }
        shimmerLayout?.startShimmer()

        // The expression body must evaluate to Unit for this override, whatever the last call
        // returns.
        Unit
    }

    override fun setupContent() {
        backButton?.setOnClickListener(CollectionDetailsDecrementClickListener(this))
        searchButton?.setOnClickListener(CollectionDetailsSearchClickListener(this))

        searchView?.setSearchActionListener(object : SearchActionListener {

            override fun onSearchAction(query: String) {
                Log2.log("", ':', "Collection details: search query is: $query", "RADIO_V3", null)

                collectionViewModel.searchCollection(query)
            }
        })
    }

    override fun initialize() {
        collectionViewModel.tileState.observe(this, CollectionDetailsObserver(::onTileViewStateChanged))

        collectionViewModel.fetchModuleTiles()
    }

    /**
     * Update state based on the observed data from [viewModelLazy].
     */
    private fun onTileViewStateChanged(state: TileViewState) {
        // We avoid updating the list with an empty result, in this case, skip updating the view state.
        if (state.collection.isEmpty() && state.tile.model == null) {
            // A state with no collection items and no tile model is ignored, so the previous list
            // stays on screen instead of being cleared.
            return
        }

        // Update the list accordingly.
        if (!state.isShimmerEnable) {
            // Only called when the state disables the shimmer; a state that enables it leaves the
            // layout as it is.
            shimmerLayout?.hideShimmer()
        }

        adapter.viewState = state

        // The new state may hold more or fewer rows than the old one, so the whole list is redrawn.
        adapter.notifyDataSetChanged()
    }

    /**
     * Initialize the inner class item click listeners,
     * in order to correctly propagate the user action to the view model.
     */
    inner class AdapterCallbacks : CollectionDetailsAdapter.CollectionListener {

        override fun onLikeClick() {
            collectionViewModel.addToFavorites()
        }

        override fun onItemClick(model: BaseRefreshModel) {
            // Clicks on items that are not posts are ignored.
            val itemModel = model as? PostModel ?: return

            collectionViewModel.updateCurrentPlayingItem(itemModel)
        }
    }
}
