/*
 * Shows podcast sections as a list of tiles, with a shimmer placeholder while loading, a "no
 * result" message when empty, and a search that filters tiles by title. bindViews fills the
 * lateinit view fields, and setupContent reads them, so it must run after bindViews. initialize
 * observes two streams from the view model: one drives navigation and the other drives rendering.
 * Search builds a filtered copy of the view model's collectionResult and publishes it as a Loaded
 * state, the same kind that onViewStateChanged renders. Tile clicks are handed to the view model.
 */
package com.bralevio.v3.rc.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.BaseFragment
import app.presentation.LocalizationUtils
import app.viewmodel.BaseViewModel
import app.viewmodel.PodcastViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionResult
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.view.SearchView
import ad.HomeSectionsAdapter as HomeAdapter
import utils.matchesQuery
import app.logging.AppLogger as Log2
import listeners.SearchActionListener
import listeners.SectionListener
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import kotlinx.coroutines.launch
import app.viewmodel.PodcastViewState

class PodcastFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.podcast_fragment

    companion object {
        const val DEFAULT_ARG = 0
    }

    /**
     * These lateinit views are set only in bindViews, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var shimmerContainer: ShimmerFrameLayout
    private lateinit var errorText: TextView
    private lateinit var screenTitleTextView: TextView
    /**
     * This one adapter backs both recyclerView and shimmerList, so the placeholder list and the
     * real list always hold the same items.
     */
    private val adapter = HomeAdapter()
    private val tileListener = TileClickListener()
    private lateinit var searchButton: ImageView
    lateinit var searchView: SearchView
    lateinit var shimmerList: RecyclerView

    override fun bindViews(contentView: View) {
        recyclerView = contentView.findViewById(R.id.contentList)
        shimmerContainer = contentView.findViewById(R.id.shimmerPodcasts)
        errorText = contentView.findViewById(R.id.errorText)
        screenTitleTextView = contentView.findViewById(R.id.screenTitleTextView)
        searchButton = contentView.findViewById(R.id.search_button)
        searchView = contentView.findViewById(R.id.search_view)
        shimmerList = contentView.findViewById(R.id.shimmerList)
    }

    override fun setupContent() {
        adapter.listener = tileListener
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // With no item animator, the single-row updates made for SectionUpdated redraw without a
        // change animation.
        recyclerView.itemAnimator = null

        // The shimmer placeholder list is not scrollable
        shimmerList.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        shimmerList.adapter = adapter
        shimmerList.itemAnimator = null

        // The shimmer is visible from setup onward, before any state arrives, and stays visible
        // until a Loaded state with allowShimmer false hides it.
        shimmerContainer.visibility = View.VISIBLE

        // The button only reveals the search view, and nothing in this class hides it again.
        searchButton.setOnClickListener {
            searchView.visibility = View.VISIBLE
      }

         searchView.setSearchActionListener(object : SearchActionListener {
             override fun onSearchAction(s: String) {
                 Log2.write("", ':', "Collection details: search query is: $s", "RADIO_V3", null)

                   // Filtering always starts from the view model's full collectionResult rather
                   // than the adapter's current items, so each query searches the whole set, and
                   // an empty query restores it unchanged.
                   val result = viewModel.collectionResult
                   // Keep only the tiles whose title matches the query, dropping sections left empty
                   val filterResult = if (s.isNotEmpty()){
                        // allowShimmer is false so rendering shows the list instead of the
                        // placeholder, and the authorisation flag is carried over so the adapter's
                        // expanded state does not change.
                        val entity = PodcastCollectionResult(allowShimmer = false, isUserAuthorised = result.isUserAuthorised).apply {
                            result.viewItems.forEach { item ->
                                val filterSection = item.section.clearCopy()
                                // The copy keeps the section's tile size, so its tiles keep their height.
                                filterSection.itemSize = item.section.itemSize
                                val tiles = item.section.relatedTiles
                                val filterTiles = mutableListOf<TileModel>().apply {
                                    tiles.forEach { tile ->
                                        if (tile.item?.title?.matchesQuery(s) == true) {
                                            add(tile)
                                        }
                                    }
                                }

                                // A section with no matching tiles is left out, so a query
                                // matching nothing yields an empty viewItems list and shows the
                                // "no result" text.
                                if (filterTiles.isNotEmpty()) {
                                    filterSection.relatedTiles.addAll(filterTiles)

                                    // The new view item's first argument is the section's order as
                                    // a string, and it keeps the original column count and margin
                                    // setting.
                                    val filteredViewItem = HomeViewItem.Section(
                                        filterSection.order.toString(),
                                        filterSection,
                                        item.columnCount,
                                        item.isMarginEnabled
                                    )
                                    viewItems.add(filteredViewItem)
                                }
                            }
                        }
                        entity
                    } else result

                    // The filtered result is set directly as a Loaded state on viewStateData.
                    viewModel.viewStateData.value = PodcastViewState.Loaded(filterResult)
              }
          })
    }

    override fun initialize() {
        // state carries one-shot actions that lead to navigation, while viewState carries list
        // contents.
        viewModel.state.observe(this, Observer(::onActionStateChanged))
        viewModel.viewState.observe(this, Observer(::onViewStateChanged))
        viewModel.updateViewState(requireContext())
    }

    /**
     * navigateOnce goes to collection details on ErrorState and to broadcaster details on
     * LoadedState. InitialState does nothing.
     */
    private fun onActionStateChanged(action: PodcastViewModel.PodcastViewState) {
        when (action) {
            PodcastViewModel.PodcastViewState.InitialState -> {
            }
            PodcastViewModel.PodcastViewState.ErrorState -> {
                LocalizationUtils.navigateOnce(
                    findNavController(),
                    R.id.podcast_to_collectionDetailsNavigation
                )
            }
            PodcastViewModel.PodcastViewState.LoadedState -> {
                LocalizationUtils.navigateOnce(findNavController(), R.id.podcast_to_broadcasterDetailsNavigation)
            }
        }
    }

    private fun onViewStateChanged(state: PodcastViewState) {
        when (state) {
            is PodcastViewState.Loaded -> {
                val result = state.result
                // The adapter is compact while the shimmer is allowed and expanded when the user
                // is authorised.
                adapter.isCompact = result.allowShimmer
                adapter.isExpanded = result.isUserAuthorised
                adapter.items.clear()
                adapter.items.addAll(result.viewItems)
                // Items are replaced wholesale, their count with them, so the whole list is redrawn.
                adapter.notifyDataSetChanged()

                // The shimmer and the list never show at the same time. When allowShimmer is true
                // the shimmer runs and is visible, and the list, title and search button are gone.
                if (!result.allowShimmer) {
                    shimmerContainer.stopShimmer()
                } else {
                    shimmerContainer.startShimmer()
                }

                shimmerContainer.visibility = if (result.allowShimmer) View.VISIBLE else View.GONE

                recyclerView.visibility = if (!result.allowShimmer) View.VISIBLE else View.GONE
                screenTitleTextView.visibility =
                    if (recyclerView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                searchButton.visibility =
                    if (recyclerView.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                // The empty message appears only once loading is over, so an empty list shown
                // under the shimmer stays silent.
                if(result.viewItems.isEmpty() && !result.allowShimmer) {
                    errorText.text = LocalizationUtils.localize(resources.getString(R.string.no_result_found))
                    errorText.visibility = View.VISIBLE
                } else {
                    errorText.visibility = View.GONE
                }
            }
            is PodcastViewState.SectionUpdated -> {
                // state.index must be a valid position in adapter.items or the assignment throws,
                // and only that one row is rebound.
                adapter.items[state.index] = state.section
                adapter.notifyItemRangeChanged(state.index, 1)
            }
        }
    }

    /**
     * Both accessors return the same lazily created view model.
     */
    override fun getViewModel(): BaseViewModel = viewModel

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * The class is inner so it can reach the fragment's viewModel.
     */
    inner class TileClickListener: SectionListener {
        override fun onTileClick(
            tile: TileModel,
            smn: SectionModelNew?
        ) {
            // The work runs in viewModelScope, so its lifetime follows the view model, not the
            // fragment's view.
            viewModel.viewModelScope.launch {
                viewModel.openTileDetails(tile)
            }
        }
    }

    /**
     * The view model is created on first access with a factory taken from the DI container, and
     * the cast throws if this fragment is not DIAware.
     */
    private val viewModel: PodcastViewModel by lazy {
        ViewModelProvider(this, (this as DIAware).di.direct.instance()).get(PodcastViewModel::class.java)
    }
}
