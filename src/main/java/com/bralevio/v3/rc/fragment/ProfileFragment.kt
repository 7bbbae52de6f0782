/*
 * Runs the profile screen, switching between signed-in and signed-out panels and filling one list
 * from ProfileViewState values observed on the view model. Control loops through the view model:
 * initialize observes its events and sends Refresh, an authorized Authorization state sends
 * Request, a RemoteRequestState response comes back as SetSections, and LoadedState finally fills
 * the list. The two adapters and the saved scroll position in viewModel.savedParcelable outlive
 * each view, so a rebuilt view can get its content and scroll offset back. The state handler
 * touches lateinit views, so states must arrive only after bindViews has run.
 */
package com.bralevio.v3.rc.fragment

import profile.ProfileAction
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.account.AccountInfo
import persistence.AuthResultHandler
import signin.GoogleSignInHost
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.utils.LinearLayoutManagerAccurateOffset
import app.home.HomeAdapter
import app.fragments.BaseFragment
import app.fragments.ProfileClickListener
import app.fragments.ProfileSettingsClickListener
import org.kodein.di.direct
import androidx.navigation.fragment.findNavController
import org.kodein.type.generic
import org.kodein.di.instance
import app.viewmodel.BaseViewModel
import app.presentation.LocalizationUtils
import profile.ProfileViewState
import org.kodein.di.DIAware
import app.viewmodel.ProfileViewModel

class ProfileFragment : BaseFragment(), GoogleSignInHost {
  /**
   * The Kodein factory is reached by casting the fragment to DIAware, which throws if the fragment
   * does not implement it; scoping to this fragment keeps one view model across configuration
   * changes.
   */
  private val viewModel: ProfileViewModel by lazy {
    val factory: ViewModelProvider.Factory =
      (this as DIAware).direct.instance<ViewModelProvider.Factory>()
    ViewModelProvider(this, factory).get(ProfileViewModel::class.java)
  }

  val cacheAdapter = HomeAdapter().also { it.initialize() }
  /**
   * Fills the list with placeholder items in compact mode while LoadedState allows shimmer;
   * cacheAdapter carries the real items.
   */
  var shimmerAdapter = HomeAdapter().also { it.initialize() }

  lateinit var settingImageView: ImageView
  lateinit var googleSignInContainer: CardView
  lateinit var authorizeContainer: ViewGroup

  lateinit var unAuthorizeContainer: ViewGroup

  lateinit var contentList: RecyclerView

  lateinit var shimmerParent: ShimmerFrameLayout

  override fun onDestroyView() {
    super.onDestroyView()

    // Stored in the view model because the layout manager goes with the view; LoadedState reads it
    // back once if the new layout manager gives no state.
    viewModel.savedParcelable = contentList.layoutManager?.onSaveInstanceState()
    // The adapters outlive the view; detached, they no longer hold the old list.
    contentList.adapter = null
  }

  /** The sign-in card starts Google's sign-in screen through this page; its answer comes back to [onSignedIn]. */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // AuthResultHandler is written against the callback's raw type.
    @Suppress("UNCHECKED_CAST")
    val callback = AuthResultHandler(this) as ActivityResultCallback<ActivityResult>
    // registerForActivityResult must be called before the fragment starts, which is why the
    // launcher is built here and not in a view callback.
    viewModel.repository.authUtil.signInLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
  }

  override fun onSignedIn(account: AccountInfo) = viewModel.repository.authUtil.signedIn(account)

  override fun getLayoutResId() = R.layout.profile_fragment

  override fun getViewModel(): BaseViewModel = viewModel

  override fun bindViews(contentView: View) {
    settingImageView = contentView.findViewById(R.id.settingsImageView)
    googleSignInContainer = contentView.findViewById(R.id.googleSignInContainer)
    authorizeContainer = contentView.findViewById(R.id.authorizeContainer)
    unAuthorizeContainer = contentView.findViewById(R.id.unAuthorizeContainer)
    contentList = contentView.findViewById(R.id.contentList)

    shimmerParent = contentView.findViewById(R.id.shimmerParent)

    // The shimmer stays off until a LoadedState with allowShimmer turns it on.
    shimmerParent.hideShimmer()

    // Re-sends whatever action the view model last recorded, so a rebuilt view gets its state
    // again.
    viewModel.dispatchAction(viewModel.currentAction)
  }

  override fun setupContent() {
    settingImageView.setOnClickListener(ProfileClickListener(0, this))

    googleSignInContainer.setOnClickListener(ProfileSettingsClickListener(this))

    // Non-compact layout for real items, unlike the compact shimmer list; section events from the
    // list go straight to the view model.
    cacheAdapter.compact = false
    cacheAdapter.sectionListener = viewModel
    contentList.layoutManager = LinearLayoutManagerAccurateOffset(requireContext())
    contentList.adapter = cacheAdapter
  }

  override fun initialize() {
    viewModel.events.observe(this, ::onViewStateChanged)

    viewModel.dispatchAction(ProfileAction.Refresh)
  }

  private fun onViewStateChanged(viewState: ProfileViewState) {
    when (viewState) {
      ProfileViewState.None -> Log.d("NOBEX_V3", ":Profile view state is None. Do nothing.", null)
      is ProfileViewState.Authorization -> {
        // Both containers read the same flag, so exactly one of them is visible.
        authorizeContainer.visibility = if (viewState.isAuthorized) View.VISIBLE else View.GONE

        unAuthorizeContainer.visibility = if (viewState.isAuthorized) View.GONE else View.VISIBLE

        if (viewState.isAuthorized) {
          viewModel.dispatchAction(ProfileAction.Request(requireContext()))
        }
      }

      is ProfileViewState.RemoteRequestState -> {
        // The raw response is handed back with a Context so the view model can build sections,
        // which then arrive as a LoadedState.
        viewModel.dispatchAction(ProfileAction.SetSections(
          requireContext(),
          viewState.response
        ))
      }

      is ProfileViewState.LoadedState -> {
        // Captured before the adapter or list changes; if the layout manager has nothing, the copy
        // saved in onDestroyView is used and cleared, so it is restored only once.
        var savedParcelable: Parcelable? = contentList.layoutManager?.onSaveInstanceState()

        if (savedParcelable == null) {
          if (viewModel.savedParcelable != null) {
            savedParcelable = viewModel.savedParcelable
            viewModel.savedParcelable = null
          }
        }

        authorizeContainer.visibility = View.VISIBLE

        unAuthorizeContainer.visibility = View.GONE

        // In the shimmer branch the captured scroll state is not applied; it is only restored
        // after real items are submitted.
        if(viewState.model.allowShimmer){
          shimmerParent.showShimmer(true)
          shimmerAdapter.compact = true
          contentList.adapter=shimmerAdapter
          shimmerAdapter.submitListKeepingState(viewState.model.viewItems)
        }else {
          shimmerParent.hideShimmer()
          // Placeholders in the real list follow the state's forceUpdate flag.
          cacheAdapter.showPlaceholder = viewState.forceUpdate

          // Only swaps the adapter back when the shimmer adapter was showing, so an already
          // attached adapter is not reattached.
          if (cacheAdapter != contentList.adapter) {
            contentList.adapter = cacheAdapter
          }
          // restore the scroll position once the new list is committed
          cacheAdapter.submitList(viewState.model.viewItems) {
            contentList.layoutManager?.onRestoreInstanceState(savedParcelable)
          }
        }

      }
      // Detail states carry no data; each navigates with its own action id through navOnce.
      ProfileViewState.BroadcasterDetailState -> LocalizationUtils.navOnce(findNavController(), R.id.profile_to_broadcasterNavigation)
      ProfileViewState.CollectionDetailState -> LocalizationUtils.navOnce(findNavController(), R.id.profile_to_collectionDetailsNavigation)
    }
  }

  companion object {
    const val PLACEHOLDER_VALUE = 0
  }
}
