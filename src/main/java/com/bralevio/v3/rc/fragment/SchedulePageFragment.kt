/*
 * Shows a list of podcast items with back and search controls, driven by three LiveData streams
 * from SchedulePageViewModel. initialize observes items into the adapter, state to close the page,
 * and contentType to show or hide the search button, then calls start(). User input flows the
 * other way: the back click writes Close to actionState, search terms go to startSearchWithQuery,
 * and item clicks go to selectShow. View references are nullable and cleared when the view is
 * destroyed, while the adapter and its click listener live as long as the fragment.
 */
package com.bralevio.v3.rc.fragment

import ad.PodcastSectionAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import collection.ActionState
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.view.SearchView
import app.model.HeroType as HeroViewType
import app.fragments.BaseFragment
import app.fragments.ClickHandler
import org.kodein.di.direct
import app.logging.AppLogger as Logger
import androidx.navigation.fragment.findNavController
import org.kodein.type.generic
import org.kodein.di.instance
import app.viewmodel.BaseViewModel
import app.model.PodcastItem
import app.presentation.LocalizationUtils
import listeners.SearchActionListener
import org.kodein.di.DIAware
import app.viewmodel.SchedulePageViewModel

class SchedulePageFragment : BaseFragment() {
  private val viewModel: SchedulePageViewModel by lazy {
    val factory: ViewModelProvider.Factory =
      (this as DIAware).direct.instance<ViewModelProvider.Factory>()
    ViewModelProvider(this, factory).get(SchedulePageViewModel::class.java)
  }
  var backImage: ImageView? = null
  var searchButton: ImageView?=null
  var recyclerView: RecyclerView? = null
  var searchView: SearchView? = null
  val itemClickListener = ItemClickHandler()
  val adapter = PodcastSectionAdapter()

  override fun getViewModel(): BaseViewModel = viewModel

  override fun getLayoutResId(): Int {
    return R.layout.see_more_fragment
  }

  /**
   * Clears these references when super.onDestroyView() has run, so later uses go through the nullable calls.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    backImage = null
    recyclerView = null
    searchButton = null
    searchView = null
  }

  override fun bindViews(contentView: View) {
    backImage = contentView.findViewById<ImageView>(R.id.backImage)
    contentView.findViewById<TextView>(R.id.title)
    recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
    searchButton = contentView.findViewById<ImageView>(R.id.search_button)
    searchView = contentView.findViewById<SearchView>(R.id.search_view)
  }

  override fun setupContent() {
    backImage?.let {
      LocalizationUtils.setClickListener(it){
        // The back click does not navigate itself; it writes Close into the view model's
        // actionState.
        viewModel.actionState.setValue(ActionState.Close)
      }
    }
    searchButton?.setOnClickListener(ClickHandler(0, this))
    searchView?.let{
      it.setSearchActionListener(object: SearchActionListener {
        override fun onSearchAction(searchTerm: String) {
          Logger.log("", ':', "Collection details: search query is: $searchTerm", "NOBEX_V3", null)
          // The typed term is only logged here and passed on; searching and the resulting list
          // come back through items.
          viewModel.startSearchWithQuery(searchTerm)
        }
      })
    }
    adapter.listener = itemClickListener
    recyclerView?.adapter = adapter
    // With no item animator, each submitted list replaces rows without change animations.
    recyclerView?.itemAnimator=null
  }

  override fun initialize() {
    viewModel.items.observe(this, ::onViewStateChanged)
    viewModel.state.observe(this, ::onActionStateChanged)
    viewModel.contentType.observe(this, ::onUIStateChanged)
    // Called after all three observers are registered.
    viewModel.start()
  }

  private fun onViewStateChanged(items: List<PodcastItem>) {
    adapter.submitList(items)
  }

  private fun onActionStateChanged(actionState: ActionState) {
    when (actionState) {
      // Only Close acts, by popping this destination; Idle and Content leave the screen unchanged.
      ActionState.Idle -> {}
      ActionState.Close -> findNavController().navigateUp()
      is ActionState.Content -> {}
    }
  }

  private fun onUIStateChanged(heroViewType: HeroViewType) {
    // Works on the enum's ordinal: 0 hides the button while keeping its space, 1 shows it, and any
    // other ordinal leaves it as it was.
    when (heroViewType.ordinal) {
      0 -> searchButton?.visibility = View.INVISIBLE
      1 -> searchButton?.visibility = View.VISIBLE
    }
  }

  /**
   * Inner so it can reach the fragment's view model; each clicked item is forwarded to selectShow.
   */
  inner class ItemClickHandler : PodcastSectionAdapter.ItemClickListener {
    override fun onItemClick(viewItem: PodcastItem) {
      viewModel.selectShow(viewItem)
    }
  }

  companion object {
    const val PLACEHOLDER_VALUE = 0
  }
}
