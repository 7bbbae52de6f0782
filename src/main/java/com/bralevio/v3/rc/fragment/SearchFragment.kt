/*
 * Runs a search screen that shows either a default tile list or search results, driven by states
 * from SearchViewModel. bindViews finds the views and dispatches the view model's initial action.
 * setupContent wires the adapters and the search field's listener, and initialize subscribes to
 * stateFlow and asks for default shimmering. User input (search text, tile clicks, broadcaster
 * clicks) goes to the view model as ShimmerAction values. Each SearchViewState comes back through
 * handleModelChange, which swaps shimmer and real adapters, toggles which list or error label is
 * visible, navigates, or opens a URL.
 */
package com.bralevio.v3.rc.fragment

import app.actions.ShimmerAction
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.WebViewActivity
import com.bralevio.v3.rc.pojomodel.home.TileModel
import com.bralevio.v3.rc.pojomodel.search.BroadcasterSearchModel
import com.bralevio.v3.rc.utils.LinearLayoutManagerAccurateOffset
import com.bralevio.v3.rc.view.SearchView
import extensions.navigateSafe
import extensions.setShimmerStyle
import app.fragments.BaseFragment
import app.home.HomeAdapter
import listeners.SearchActionListener
import listeners.SearchItemClickListener
import org.kodein.di.direct
import org.kodein.di.instance
import search.SearchResultAdapter
import app.viewmodel.BaseViewModel
import app.viewmodel.SearchViewModel
import viewstate.SearchViewState

class SearchFragment : BaseFragment(), SearchItemClickListener {

    override fun getLayoutResId() = R.layout.search_fragment

    /**
     * Each list has its own shimmer adapter, so placeholder items shown while loading go to a
     * separate adapter and never replace the items held by defaultAdapter or searchResultAdapter.
     */
    private var defaultAdapter = HomeAdapter().apply { setup() }
    private var shimmerAdapter = HomeAdapter().apply { setup() }
    private var searchResultAdapter = SearchResultAdapter()
    private var searchResultShimmerAdapter = SearchResultAdapter()

    /**
     * Built on first access with a factory from the Kodein container; later calls return the same
     * instance.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())
            .get(SearchViewModel::class.java)
    }

    /**
     * These lateinit views are assigned in bindViews, and reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchField: SearchView
    private lateinit var defaultSearchList: RecyclerView
    private lateinit var searchResultList: RecyclerView
    private lateinit var pageTitle: TextView
    private lateinit var shimmerLayout: ShimmerFrameLayout
    private lateinit var searchResultShimmer: ShimmerFrameLayout
    private lateinit var errorLabel: TextView

    override fun bindViews(contentView: View) {
        searchField = contentView.findViewById(R.id.searchField)
        defaultSearchList = contentView.findViewById(R.id.searchList)
        searchResultList = contentView.findViewById(R.id.searchResultList)
        pageTitle = contentView.findViewById(R.id.titleSearch)
        shimmerLayout = contentView.findViewById(R.id.shimmerRoot)
        searchResultShimmer = contentView.findViewById(R.id.searchResultShimmer)
        errorLabel = contentView.findViewById(R.id.errorLabel)

        // This access also creates the view model if nothing has touched it yet.
        viewModel.dispatchAction(viewModel.initialAction)
    }

    override fun setupContent() {
        shimmerLayout.hideShimmer()
        searchResultShimmer.hideShimmer()
        // Section events from the default list go straight to the view model.
        defaultAdapter.sectionListener = viewModel
        searchField.setSearchActionListener(object : SearchActionListener {
            override fun onSearchAction(s: String) {
                // Every query is dispatched, but only queries of two or more characters reveal the
                // result list and hide the error label. For example, "a" is sent with visibility
                // unchanged, while "ab" shows the list.
                if (s.length >= 2) {
                    errorLabel.visibility = View.GONE
                    searchResultList.visibility = View.VISIBLE
                }
                viewModel.dispatchAction(
                    ShimmerAction.SearchResultAction(
                        requireContext(),
                        s
                    )
                )
            }
        })

        with(defaultSearchList) {
            adapter = defaultAdapter
            layoutManager = LinearLayoutManagerAccurateOffset(requireContext())
            // With no item animator, swapping between shimmer and real items redraws without
            // animation.
            itemAnimator = null
        }

        searchResultAdapter.apply {
            // Result clicks come back through this fragment's SearchItemClickListener methods
            // below.
            clickListener = this@SearchFragment
        }

        with(searchResultList) {
            adapter = searchResultAdapter
            layoutManager = LinearLayoutManagerAccurateOffset(requireContext())
        }
    }

    override fun onTileClick(tile: TileModel) {
        Log.d(
            NOBEX_V3,
            ":$logTag: On item click Click",
            null
        )
        // Any navigation that follows arrives later as a state in handleModelChange.
        viewModel.dispatchAction(ShimmerAction.TileAction(tile))
    }

    override fun initialize() {
        // Each emitted state goes to handleModelChange, with this fragment as the lifecycle owner.
        viewModel.stateFlow.observe(this, ::handleModelChange)

        // It is dispatched after observation starts, so the states it produces reach
        // handleModelChange.
        viewModel.dispatchAction(ShimmerAction.DefaultShimmeringAction(requireContext()))
    }

    private fun handleModelChange(state: SearchViewState) {
        when (state) {
            is SearchViewState.SearchRequested -> {
                // A requested search is sent back to the view model as a response action carrying
                // the same response.
                viewModel.dispatchAction(
                    ShimmerAction.SearchResponseAction(
                        requireContext(),
                        state.response
                    )
                )
            }
            is SearchViewState.DefaultLoaded -> {
                defaultAdapter.showPlaceholder = state.showPlaceholder
                val collection = state.collection
                // The scroll position is captured before the adapter swap below, because replacing
                // the adapter resets it. It is restored only in the non-shimmer branch.
                val listState = defaultSearchList.layoutManager?.onSaveInstanceState()
                searchResultList.visibility = View.GONE
                defaultSearchList.visibility = View.VISIBLE
                errorLabel.visibility = View.GONE
                // In the shimmer branch, placeholder items go to shimmerAdapter in compact form
                // and the field and title take their loading look.
                if (collection.allowShimmer) {
                    searchField.setLoadingState()
                    pageTitle.setShimmerStyle()
                    shimmerLayout.showShimmer(true)
                    defaultSearchList.adapter = shimmerAdapter
                    shimmerAdapter.compact = true
                    shimmerAdapter.submitListKeepingState(collection.viewItems)
                } else {
                    shimmerLayout.hideShimmer()
                    searchField.disableLoadingState()
                    pageTitle.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.app_transparent)
                    )
                    pageTitle.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.primary_color)
                    )
                    // The real adapter is always non-compact, while shimmerAdapter is set compact
                    // above.
                    defaultAdapter.compact = false
                    defaultSearchList.adapter = defaultAdapter

                    // Restore the previous scroll position once the new list is applied.
                    defaultAdapter.submitList(collection.viewItems) {
                        // This runs in the submitList commit callback, after the new items are
                        // applied, so the saved position lands on the new list.
                        defaultSearchList.layoutManager?.onRestoreInstanceState(listState)
                    }
                }
            }

            is SearchViewState.ListLoadedState -> {
                searchResultList.visibility = View.VISIBLE
                defaultSearchList.visibility = View.GONE
                // The shimmer variant fills searchResultShimmerAdapter and starts the shimmer. The
                // real variant fills searchResultAdapter and stops it.
                if (state.showShimmer) {
                    searchResultList.adapter = searchResultShimmerAdapter
                    searchResultShimmerAdapter.setItems(state.items)
                    searchResultShimmer.showShimmer(true)
                } else {
                    searchResultList.adapter = searchResultAdapter
                    searchResultAdapter.setItems(state.items)
                    searchResultShimmer.hideShimmer()
                    // An empty result hides the list and shows the error label. For example, zero
                    // items gives list GONE and label VISIBLE, and three items gives the reverse.
                    searchResultList.visibility =
                        if (state.items.isEmpty()) View.GONE else View.VISIBLE
                    errorLabel.visibility = if (state.items.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            // The two details states carry no data, so the destination screens must get their
            // content elsewhere.
            SearchViewState.OpenBroadcasterDetails -> {
                findNavController().navigateSafe(R.id.search_to_broadcasterDetailsNavigation)
            }
            SearchViewState.OpenCollectionDetails -> {
                findNavController().navigateSafe(R.id.search_to_collectionDetailsNavigation)
            }
            SearchViewState.None -> {
                Log.d(
                    NOBEX_V3,
                    ":$logTag: View state None. Do nothing.",
                    null
                )
            }
            is SearchViewState.OpenUrl -> {
                val intent: Intent
                // In-app links open WebViewActivity with the URL under WEB_VIEW_FRAGMENT_URL_KEY.
                // Other links use ACTION_VIEW with the parsed URI, so the system chooses an app.
                if (state.openInApp) {
                    intent = Intent(requireContext(), WebViewActivity::class.java).apply {
                        putExtra(WEB_VIEW_FRAGMENT_URL_KEY, state.url)
                    }
                } else {
                    intent =
                        Intent(Intent.ACTION_VIEW).apply { setData(Uri.parse(state.url)) }
                }

                // A link that no installed app opens is only logged.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.d(NOBEX_V3, ":$logTag: No app opens ${state.url}", null)
                }
            }
            is SearchViewState.SetSearchText -> {
                // This overwrites whatever the user has typed in the search field.
                searchField.text = state.text
            }
        }
    }

    /**
     * Both overrides return the same lazily built instance.
     */
    override fun provideViewModel(): BaseViewModel = viewModel

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onBroadcasterClick(broadcaster: BroadcasterSearchModel) {
        Log.d(
            NOBEX_V3,
            ":$logTag: On broadcaster Click",
            null
        )
        // Like tile clicks, this only hands the broadcaster to the view model and waits for a
        // resulting state.
        viewModel.dispatchAction(ShimmerAction.BroadcasterAction(broadcaster))
    }

    companion object {
        const val NO_FLAGS = 0
        /**
         * This tag is used by every Log.d call in this class, with logTag added to the message.
         */
        private const val NOBEX_V3 = "NOBEX_V3"
        /**
         * WebViewActivity reads the URL to load from this extra key.
         */
        private const val WEB_VIEW_FRAGMENT_URL_KEY = "web.view.fragment.url.key"
    }
}
