package com.bralevio.v3.rc.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.json.GsonHelper
import app.listeners.BottomNavLayoutListener
import app.listeners.MainActivityCallbackObserver
import app.listeners.MainActivityObserver
import app.listeners.MainBackCallback
import app.listeners.PlaybackActivity
import app.listeners.PushPermissionDeclined
import app.listeners.PushTokenHandler
import app.listeners.ShowPermissionPrompt
import app.logging.AppLogger
import app.main.MainStatus
import app.presentation.LocalizationUtils
import app.viewmodel.MainViewModel
import auth.AuthState
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.DeepLinkModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import notification.PushTokenRegistrar
import org.kodein.di.direct
import org.kodein.di.instance
import player.DrawerState

/**
 * The main screen: the pages of the navigation graph under the bottom navigation (home, podcasts, search,
 * profile), and the player in a bottom sheet whose peek is the mini player and whose body is the enhanced
 * player. Opened by the splash screen, the player's notification and media session, and push messages,
 * whose deep link it hands to the home page.
 */
class MainActivity : PlaybackActivity() {

    lateinit var bottomNavigation: BottomNavigationView
    lateinit var playerBottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var navController: NavController

    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>())[MainViewModel::class.java]
    }

    /** A refused notification permission is stored as declined. */
    private val notificationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) PushPermissionDeclined(this)()
        }

    override fun getViewModel() = mainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        onBackPressedDispatcher.addCallback(this, MainBackCallback(this))
        mainViewModel.status.observe(this, MainActivityCallbackObserver(EventCallback(this)))
        mainViewModel.playerState.observe(this, MainActivityObserver(ViewStateCallback(this)))
        // Once per view model (not again after a configuration change): a push message's deep link is reported
        // as a push open (its id the source) and kept for the home page, and the view model's observers start.
        if (savedInstanceState == null) {
            val deepLink = readDeepLink(intent)
            mainViewModel.updateViewState(deepLink != null, deepLink?.pushMsgId.orEmpty())
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readDeepLink(intent)
    }

    private fun readDeepLink(intent: Intent?): DeepLinkModel? {
        val json = intent?.getStringExtra(EXTRA_DEEP_LINK) ?: return null
        val deepLink = GsonHelper().fromJson(DeepLinkModel::class.java, json)
        mainViewModel.repository.storageUtil.deepLinkModel = deepLink
        return deepLink
    }

    override fun initViews() {
        super.initViews()
        bottomNavigation = findViewById(R.id.bottomNavigation)
        playerBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.playerBottomSheet))
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    }

    override fun initListeners() {
        NavigationUI.setupWithNavController(bottomNavigation, navController)
        navController.addOnDestinationChangedListener(BottomNavLayoutListener(this))
    }

    override fun initDefaults() {
        super.initDefaults()
        setupPlayer()
    }

    /** The mini player opens the enhanced player in the expanded sheet; the view model follows the sheet. */
    override fun setupPlayer() {
        miniPlayerView.setOnClickListener { mainViewModel.setPlayerState(DrawerState.OPEN) }
        playerBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val expanded = newState == BottomSheetBehavior.STATE_EXPANDED
                mainViewModel.isEnhancedPlayerVisible.set(expanded)
                bottomNavigation.isVisible = !expanded
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /** The sheet is not dragged while the user scrolls the enhanced player's content. */
    override fun onPlayerContentTouchChanged(touching: Boolean) {
        playerBottomSheetBehavior.isDraggable = !touching
    }

    /**
     * Asks for the permission to post notifications (Android 13 and later). Unless [force], a user who refused
     * it before is first told why, and may then be asked ([ShowPermissionPrompt]) or decline
     * ([PushPermissionDeclined]).
     */
    fun requestNotificationPermission(force: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return
        mainViewModel.permissionUtil.items = listOf(permission)
        if (force || !shouldShowRequestPermissionRationale(permission)) {
            notificationPermissionRequest.launch(permission)
            return
        }
        AlertDialog.Builder(this)
            .setTitle(LocalizationUtils.getLocalizedString(this, R.string.notification_permission_title))
            .setMessage(LocalizationUtils.getLocalizedString(this, R.string.notification_permission_message))
            .setPositiveButton(LocalizationUtils.getLocalizedString(this, R.string.notification_permission_allow)) { _, _ ->
                ShowPermissionPrompt(this)()
            }
            .setNegativeButton(LocalizationUtils.getLocalizedString(this, R.string.notification_permission_decline)) { _, _ ->
                PushPermissionDeclined(this)()
            }
            .show()
    }

    /**
     * The main view model's status: a sign-in change shows or hides the players' like button; once the client
     * features are loaded and push messages are enabled, the push token is fetched (once per process) and the
     * notification permission asked for.
     */
    class EventCallback(private val activity: MainActivity) : (MainStatus) -> Unit {
        override fun invoke(status: MainStatus) {
            if (status is MainStatus.PlaybackStateUpdate) activity.setLikeButtonVisibility(status.authState is AuthState.LoggedIn)
            if (status !is MainStatus.ClientFeatures || !activity.mainViewModel.storageUtils.isPushNotificationEnabled) return
            if (!PushTokenRegistrar.registered) {
                PushTokenRegistrar.registered = true
                try {
                    PushTokenRegistrar.fetchToken(PushTokenHandler(activity))
                } catch (error: IllegalStateException) {
                    // Firebase is not set up in this build (no google-services configuration).
                    AppLogger.error("Push token not fetched", error)
                }
            }
            activity.requestNotificationPermission(false)
        }
    }

    /** The player drawer: open expands the sheet with the enhanced player, close collapses it to the mini player. */
    class ViewStateCallback(private val activity: MainActivity) : (DrawerState) -> Unit {
        override fun invoke(state: DrawerState) {
            if (state == DrawerState.OPEN) activity.openEnhancedPlayer()
            activity.playerBottomSheetBehavior.state =
                if (state == DrawerState.OPEN) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /** Localizes the bottom navigation once it has been laid out again after a page change. */
    class BottomNavigationLayoutListener : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            view.removeOnLayoutChangeListener(this)
            LocalizationUtils.localizeViewTree(view)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0

        /** The extra of a push message's intent: its [DeepLinkModel] as JSON. */
        const val EXTRA_DEEP_LINK = "start.activity.from.notification"
    }
}
