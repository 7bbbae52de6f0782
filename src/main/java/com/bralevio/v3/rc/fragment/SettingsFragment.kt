/*
 * Shows the settings list and acts on what the user picks. The view model supplies a list of items
 * for the adapter and one-shot UI events, which this fragment turns into opening the report
 * screen, a browser chooser or a dark-mode menu, or into closing the activity. Taps come back
 * through the inner listener: buttons and clickable rows go to the view model, while switches
 * write straight into its shared preferences. bindViews must run before setupContent, which uses
 * the lateinit back button.
 */
package com.bralevio.v3.rc.fragment

import ad.ViewItemAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.ReportProblemActivity
import app.fragments.BaseFragment
import app.logging.AppLogger
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import settings.SettingKey
import app.viewmodel.BaseViewModel
import app.viewmodel.SettingsViewModel

class SettingsFragment : BaseFragment() {

    private val settingsAdapter: ViewItemAdapter = ViewItemAdapter()

    /**
     * Created on first use from a factory fetched through Kodein. The cast throws
     * ClassCastException if the fragment is not DIAware, and the provider's fragment scope keeps
     * one view model per fragment.
     */
    val settingsViewModel: SettingsViewModel by lazy {
        ViewModelProvider(this, (this as DIAware).direct.instance<ViewModelProvider.Factory>())
            .get(SettingsViewModel::class.java)
    }
    override fun getLayoutResId() = R.layout.fragment_settings
    override fun getViewModel(): BaseViewModel = settingsViewModel

    companion object{
        const val DEFAULT_VALUE = 0
    }

    private val itemListener = SettingItemListener()

    override fun bindViews(contentView: View) {
        settingsRecyclerView = contentView.findViewById(R.id.settingsRecyclerView)
        backButton = contentView.findViewById(R.id.backImage)
    }

    override fun setupContent() {
        settingsAdapter.listener = itemListener
        settingsRecyclerView?.adapter = settingsAdapter
        backButton.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun initialize() {
        // Both observers follow the fragment's lifecycle and are registered before loadSettings
        // starts producing data.
        settingsViewModel.settingsItemsPublic.observe(this, ::onViewStateChanged)
        settingsViewModel.uiEventsPublic.observe(this, ::onActionStateChanged)
        settingsViewModel.loadSettings()
    }

    private fun onViewStateChanged(list: List<SettingsViewModel.SettingsItem>) {
        settingsAdapter.submitList(list)
    }

    private fun onActionStateChanged(event: SettingsViewModel.UiEvent) {
        when (event) {
            SettingsViewModel.UiEvent.IdleState -> {
                //do nothing
            }
            SettingsViewModel.UiEvent.ReportProblemEvent -> {
                startActivity(Intent(context, ReportProblemActivity::class.java))
            }
            SettingsViewModel.UiEvent.VersionEvent -> {
                val packageManager = requireActivity().packageManager
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor-site.example/"))
                // Starting an intent that no activity resolves would throw
                // ActivityNotFoundException, so the chooser opens only when a handler exists;
                // otherwise an error is logged.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(intent, ""))
                } else {
                    AppLogger.log("ERROR: This device cannot open Intent: no Activity found that can handle Intent.", null, 6)
                }
            }
            SettingsViewModel.UiEvent.DarkModeEvent -> {
                // The popup is anchored to a new view that is not in any layout; here it is only
                // used to inflate the dark-mode menu.
                val popupMenu = PopupMenu(requireContext(), View(requireContext()))
                val menu = popupMenu.menu
                popupMenu.menuInflater.inflate(R.menu.dark_mode_menu, menu)
                with(settingsViewModel) {
                    // A missing setting reads as -1, which matches neither night mode and falls to
                    // theme_system; a stored MODE_NIGHT_YES checks theme_dark.
                    val currentTheme = storage.preferences.getInt("dark_mode_theme", -1)
                    val checkedVariantId = when (currentTheme) {
                        AppCompatDelegate.MODE_NIGHT_NO -> R.id.theme_light
                        AppCompatDelegate.MODE_NIGHT_YES -> R.id.theme_dark
                        else -> R.id.theme_system
                    }
                    menu.findItem(checkedVariantId).isChecked = true
                    // The checked menu goes to the view model's menuState instead of being shown
                    // here.
                    menuState.value = menu
                }
            }
            SettingsViewModel.UiEvent.ExitEvent -> {
                requireActivity().finish()
            }
        }
    }

    /**
     * Clearing the recycler reference keeps the fragment from holding the destroyed view
     * hierarchy; backButton keeps its value until bindViews runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        settingsRecyclerView = null
    }

    /**
     * Buttons and clickable rows pass their id to handleMenuClick; switch rows are matched by id
     * against SettingKey ordinals.
     */
    private inner class SettingItemListener : ViewItemAdapter.ViewItemClickListener {
        override fun onViewItemClick(item: SettingsViewModel.SettingsItem) {
            val viewModel = settingsViewModel
            when (item) {
                is SettingsViewModel.SettingsItem.Button -> viewModel.handleMenuClick(item.id)
                is SettingsViewModel.SettingsItem.Clickable -> viewModel.handleMenuClick(item.id)
                is SettingsViewModel.SettingsItem.Switchable -> {
                    // An id matching none of the four keys is ignored. apply() updates the
                    // in-memory preferences at once and writes to disk in the background.
                    when (item.id) {
                        SettingKey.AUTOPLAY.ordinal -> {
                            viewModel.storage.preferences.edit().putBoolean("nobex.preferences.auto.play.key", item.isChecked).apply()
                        }
                        SettingKey.BLUETOOTH_HEADPHONES.ordinal -> {
                            viewModel.storage.preferences.edit().putBoolean("nobex.preferences.continually.playing.key", item.isChecked).apply()
                        }
                        SettingKey.NOTIFICATIONS.ordinal -> {
                            viewModel.storage.preferences.edit().putBoolean("nobex.preferences.notification.enable.key", item.isChecked).apply()
                            // Runs after the new value has been stored in the preferences.
                            viewModel.sendNotificationSetting()
                        }
                        SettingKey.MOBILE_NETWORK.ordinal -> {
                            viewModel.storage.preferences.edit().putBoolean("nobex.preferences.mobile.network.key", item.isChecked).apply()
                        }
                    }
                }
            }
        }
    }

    lateinit var backButton: ImageView
    var settingsRecyclerView : RecyclerView? = null
}
