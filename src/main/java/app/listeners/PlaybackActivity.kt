/*
 * An abstract base activity that shows a mini player and an enhanced player, both driven by one
 * shared view model. onCreate connects a MediaBrowserCompat to PlaybackService. Once that
 * connection succeeds, a MediaControllerCompat built from the session token is attached to the
 * activity, and onDestroy detaches it. Clicks from both player views go through one
 * PlayerControlListener, which forwards each action to the view model. The view model's events
 * LiveData updates both views, and its state LiveData triggers side actions such as showing the
 * cast button or opening a share chooser. A boolean extra on the launching intent is stored in the
 * view model's notification options and is used up by the next player-state event that arrives
 * while the activity is resumed.
 */
package app.listeners

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.dialog.NotificationDialog
import app.domain.ApiEndpoint
import app.presentation.LocalizationUtils
import app.logging.AppLogger as DebugLogger
import app.view.PlayerControlListener
import app.viewmodel.PlaybackActivityViewModel
import app.viewstate.PlaybackActivityActionState
import playback.PlaybackEvent as PlaybackViewState
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.service.PlaybackService
import com.bralevio.v3.rc.view.player.EnhancedPlayerView
import com.bralevio.v3.rc.view.player.MiniPlayerView
import player.DrawerState
import player.PlaybackSpeed
import player.PlayerState

abstract class PlaybackActivity : BaseActivity() {
    /**
     * Assigned only in onCreate, so onDestroy and registerMediaController depend on onCreate
     * having run first.
     */
    private lateinit var mediaBrowser: MediaBrowserCompat
    /**
     * Given to the browser when it is built; its onConnected is what attaches the media
     * controller.
     */
    private val browserCallback = MediaBrowserConnectionCallback()
    private val controllerCallback = MediaControllerCallback()
    /**
     * Assigned in initViews; initDefaults and every event handler below use it, so initViews must
     * run before them.
     */
    lateinit var miniPlayerView: MiniPlayerView
    private lateinit var enhancedPlayerView: EnhancedPlayerView

    /** The log tag: this activity's class name. */
    val TAG: String
        get() = tag

    /**
     * A single instance is shared by the mini and enhanced views. Each callback logs and hands off
     * to the view model, except the description click (which opens a dialog) and the touch
     * callback (which calls the open hook).
     */
    private val controlListener = object : PlayerControlListener {
        override fun onPlayPauseClick() {
            DebugLogger.debug("$TAG: On Play/Pause button click")
            getPlaybackViewModel().playPauseClick()
        }

        override fun onForward15Click() {
            DebugLogger.debug("$TAG: On Forward 15 button click")
            // The forward-15 button maps to skipNext and backward-15 maps to skipPrevious; the
            // separate next and previous buttons call nextAction and onPrevious.
            getPlaybackViewModel().skipNext()
        }

        override fun onBackward15Click() {
            DebugLogger.debug("$TAG: On Backward 15 button click")
            getPlaybackViewModel().skipPrevious()
        }

        override fun onLikeClick() {
            DebugLogger.debug("$TAG: On Like/Unlike button click")
            getPlaybackViewModel().handleLikeAction()
        }

        override fun onNextClick() {
            DebugLogger.debug("$TAG: On Next button click")
            getPlaybackViewModel().nextAction()
        }

        override fun onPreviousClick() {
            DebugLogger.debug("$TAG: On Previous button click")
            getPlaybackViewModel().onPrevious()
        }

        override fun onShareClick() {
            DebugLogger.debug("$TAG: On share button click")
            getPlaybackViewModel().shareContent()
        }

        override fun onGalGalatzStationSelected() {
            DebugLogger.debug("$TAG: On GalGalatz station selected")
            // GalGalatz selection switches the song station, while Galatz selection below switches
            // the show station; both pass true.
            getPlaybackViewModel().switchSongStation(true)
        }

        override fun onGalatzStationSelected() {
            DebugLogger.debug("$TAG: On Galatz state selected")
            getPlaybackViewModel().switchShowStation(true)
        }

        override fun onDescriptionClick(description: String) {
            DebugLogger.debug("$TAG: On sho full description text click")
            val fragmentManager = supportFragmentManager
            val closeLabel =
                LocalizationUtils.localize(getString(R.string.enhanced_player_description_close))
            // The dialog has an empty title, shows the full description as its message and uses a
            // localized close label.
            NotificationDialog.show(fragmentManager, "", description, closeLabel)
        }

        override fun onSeekStop(position: Long) {
            DebugLogger.debug("$TAG: On stop seeking by user")
            // Regular seeking passes a Long position, while DVR seeking below passes a Float to
            // changeProgress.
            getPlaybackViewModel().changeProgress(position)
        }

        override fun onDvrSeekStop(position: Float) {
            DebugLogger.debug("$TAG: On Stop Seeking DVR stream by user")
            getPlaybackViewModel().changeProgress(position)
        }

        override fun onSeekStart() {
            DebugLogger.debug("$TAG: On start seeking by user")
            // Marks the start of a user drag; one of the two seek-stop callbacks above reports
            // where it ended.
            getPlaybackViewModel().startSeekingProgress()
        }

        override fun onContentTouchChanged(touching: Boolean) {
            onPlayerContentTouchChanged(touching)
        }

        override fun onSpeedChanged(speed: PlaybackSpeed?) {
            DebugLogger.debug("$TAG: On speed changed by user")
            // A null speed is forwarded to the view model unchanged.
            getPlaybackViewModel().playbackSpeedChanged(speed)
        }
    }

    /**
     * This is a no-op hook; subclasses override it to react to touches on the player's content.
     */
    open fun onPlayerContentTouchChanged(touching: Boolean) {

    }

    override fun initViews() {
        miniPlayerView = findViewById(R.id.miniPlayer)
        enhancedPlayerView = findViewById(R.id.enhancedPlayer)
    }

    override fun setupObservers() {
        super.setupObservers()
        // Both observers are tied to this activity's lifecycle, so updates reach the views only
        // while it is started.
        getPlaybackViewModel().events.observe(this, ::onViewStateChanged)
        getPlaybackViewModel().state.observe(this, ::onActionStateChanged)
        // Runs after both observers are registered, so anything it publishes reaches them; onStart
        // runs it again on every start.
        getPlaybackViewModel().updateStateMachine()
    }

    override fun initDefaults() {
        miniPlayerView.setup(controlListener)
        enhancedPlayerView.setup(controlListener)
        // Tapping anywhere on the mini player does the same thing as openEnhancedPlayer.
        miniPlayerView.setOnClickListener {
            enhancedPlayerView.onOpen()
        }
    }

    /** A click on the mini player: the enhanced player opens. */
    fun openEnhancedPlayer() = enhancedPlayerView.onOpen()

    /** The players' like button, offered to a signed-in user (on content that isn't live). */
    fun setLikeButtonVisibility(visible: Boolean) {
        miniPlayerView.setLikeButtonVisibility(visible)
        enhancedPlayerView.setLikeButtonVisibility(visible)
    }

    fun getPlaybackViewModel(): PlaybackActivityViewModel {
        // The unchecked cast throws if getViewModel returns anything other than a
        // PlaybackActivityViewModel.
        return getViewModel() as PlaybackActivityViewModel
    }

    abstract fun setupPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLogger.debug("$TAG: Init media Browser")
        val componentName = ComponentName(this, PlaybackService::class.java)
        // No root hints are passed. connect() returns before the connection exists; the result
        // arrives later through browserCallback.
        mediaBrowser = MediaBrowserCompat(this, componentName, browserCallback, null)
        mediaBrowser.connect()
        // Reads the flag from the intent that created the activity; onNewIntent repeats this for
        // later intents.
        handleNotificationAction(intent)
    }

    // Stores whether playback was allowed from the notification that opened the activity
    private fun handleNotificationAction(intent: Intent?) {
        // If the intent or the extra is missing, the value is false.
        val playbackAllowed =
            intent?.getBooleanExtra("com.bralevio.notification.playback_allow", false) ?: false
        getPlaybackViewModel().playbackController.notificationOptions.handleNotificationAction =
            playbackAllowed
    }

    private fun onViewStateChanged(event: PlaybackViewState) {
        when (event) {
            is PlaybackViewState.Loaded -> {
                DebugLogger.debug("$TAG: Playlist Changed. Updated player info")
                // The enhanced view receives the whole Loaded event, while the mini view gets only
                // a content-change notification.
                enhancedPlayerView.bindViewState(event)
                miniPlayerView.onPlaybackContentChanged(event)
            }

            is PlaybackViewState.PlayerState -> {
                DebugLogger.debug("$TAG: Player state changed. Update UI")
                enhancedPlayerView.onPlayerStateChanged(event.status)
                miniPlayerView.onPlayerStateChanged(event.status)
                // Runs at most once per flag. The enhanced player opens only if the status is
                // PLAYING, BUFFERING or LIVE, and the flag is then cleared whatever the status
                // was. If the activity is not resumed, the flag stays set until a later event
                // arrives while it is.
                if (lifecycle.currentState == Lifecycle.State.RESUMED && event.handleNotificationAction) {
                    when (event.status) {
                        PlayerState.PLAYING, PlayerState.BUFFERING, PlayerState.LIVE -> {
                            getPlaybackViewModel().setPlayerState(DrawerState.OPEN)
                        }

                        else -> DebugLogger.debug("Player state is $event. No need to open full player")
                    }
                    getPlaybackViewModel().playbackController.notificationOptions.handleNotificationAction =
                        false
                }
            }

            is PlaybackViewState.PositionUpdate -> {
                // Both views receive duration first, then position.
                enhancedPlayerView.updateTrackProgress(event.duration, event.position)
                miniPlayerView.updateTrackProgress(event.duration, event.position)
            }

            PlaybackViewState.Initial -> {
                DebugLogger.debug("$TAG: Do nothing on state chagnes")
            }

            PlaybackViewState.LikeStatusUpdated -> {
                enhancedPlayerView.toggleFavoritesIndicator()
                miniPlayerView.toggleFavoritesIndicator()
            }

            is PlaybackViewState.MediumChanged -> {
                // A medium change reuses the player-state handlers, passing event.state, without
                // the notification-flag handling.
                enhancedPlayerView.onPlayerStateChanged(event.state)
                miniPlayerView.onPlayerStateChanged(event.state)
            }
        }
    }


    private fun onActionStateChanged(state: PlaybackActivityActionState) {
        when (state) {
            PlaybackActivityActionState.None -> {
                DebugLogger.debug("Player State None. Do nothing")
            }

            is PlaybackActivityActionState.ReceiverRegistered -> {
                registerReceiver(null, null)
            }

            is PlaybackActivityActionState.ReceiverUnregistered -> {
                unregisterReceiver(null)
            }

            is PlaybackActivityActionState.CastVisibilityChanged -> {
                DebugLogger.debug("$TAG: Cast visibility state changed to ${state.isVisible}")
                // Only the enhanced player has a cast button; the mini player is left unchanged.
                enhancedPlayerView.castButton.isVisible = state.isVisible
            }

            is PlaybackActivityActionState.ActionFailed -> {
                DebugLogger.debug("$TAG: Player action failed. Do nothing")
            }

            is PlaybackActivityActionState.ViewEventNavigate -> {
                val shareInfo = state.event
                DebugLogger.debug("$TAG: Try to share $shareInfo")
                val station = shareInfo.station
                // If station or stationId is null, nothing is shared and no chooser opens.
                if (station != null) {
                    val stationId = shareInfo.stationId
                    if (stationId != null) {
                        val show = shareInfo.show
                        val song = shareInfo.song
                        var title: String? = null
                        var streamUrl: String? = null
                        // A song with both title and artist and a shareLink gives a title like "A
                        // - B" followed by a newline and the link, with streamUrl left null.
                        // Without a shareLink, the title is "A - B" and streamUrl comes from the
                        // show (null if there is no show).
                        if (song != null) {
                            val songTitle = song.title
                            val artist = song.artist
                            if (songTitle != null && artist != null) {
                                if (!song.shareLink.isNullOrEmpty()) {
                                    title = String.format("%s - %s\n%s", songTitle, artist, song.shareLink)
                                } else {
                                    streamUrl = show?.streamUrl
                                    title = String.format("%s - %s", songTitle, artist)
                                }
                            } else {
                                // Exactly one of the two may be non-null here; if both are null,
                                // title stays null and the show branch below takes over.
                                title = songTitle ?: artist
                            }
                        }
                        // Covers the cases of no song and a song with neither title nor artist.
                        // The show's name and stream URL are used, or an empty title if there is
                        // no show.
                        if (title == null) {
                            if (show != null) {
                                title = show.name
                                streamUrl = show.streamUrl
                            } else {
                                title = ""
                            }
                        }
                        // A non-null streamUrl selects the on-demand template, otherwise the
                        // Twitter template is used; each falls back to a localized string when the
                        // station's text is null.
                        val shareTemplate = if (streamUrl != null) {
                            station.onDemandShareText
                                ?: LocalizationUtils.getLocalizedString(this, R.string.listening_to_on_demand)
                        } else {
                            station.twitterShareText
                                ?: LocalizationUtils.getLocalizedString(this, R.string.listening_to)
                        }
                        // Each "%@" becomes the title's token, "%0s" or "%1s"; only "%0s", "%1s" and
                        // "{1}" are filled in below. For example, "Listening to %0s" with title "A
                        // - B" gives "Listening to A - B".
                        val template = shareTemplate.replace("%@", if (streamUrl == null) "%0s" else "%1s")
                        val shareText = if (streamUrl == null) {
                            template.replace("%0s", title ?: "")
                        } else {
                            // Example: template "Hear %1s at {1}", title "Show", streamUrl "U" and
                            // stationId 7 give "Hear Show at U&stationid=7".
                            template.replace("%1s", title ?: "").replace("{1}", streamUrl) +
                                "&stationid=" + stationId
                        }
                        // Sends plain text through a system chooser that has no title.
                        val shareIntent = Intent("android.intent.action.SEND")
                        shareIntent.type = "text/plain"
                        shareIntent.action = "android.intent.action.SEND"
                        shareIntent.putExtra("android.intent.extra.TEXT", shareText)
                        startActivity(Intent.createChooser(shareIntent, null))
                    }
                }
            }
        }
    }

    /**
     * Called only from onConnected, because sessionToken is valid only while the browser is
     * connected.
     */
    private fun registerMediaController() {
        val mediaControllerCompat =
            MediaControllerCompat(this, mediaBrowser.sessionToken)
        MediaControllerCompat.setMediaController(this, mediaControllerCompat)
    }

    private fun unregisterMediaController() {
        // Looks first for the controller that setMediaController stored on the decor view. If none
        // is there, it wraps the framework controller's token; if that is also absent, nothing is
        // unregistered.
        var mediaController = window.decorView.getTag(
            R.id.media_controller_compat_view_tag
        ) as? MediaControllerCompat
        if (mediaController == null) mediaController = this.mediaController?.let {
            MediaControllerCompat(
                this, MediaSessionCompat.Token.fromToken(it.sessionToken)
            )
        }
        mediaController?.unregisterCallback(controllerCallback)
    }

    override fun onDestroy() {
        // Runs before disconnect while the browser still exists, and both run before
        // super.onDestroy.
        unregisterMediaController()
        mediaBrowser.disconnect()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent delivered to the running activity replaces the stored flag, so a new
        // notification can open the player again.
        handleNotificationAction(intent)
    }

    /**
     * Final, so subclasses cannot skip the state-machine refresh that happens on every start.
     */
    final override fun onStart() {
        super.onStart()
        getPlaybackViewModel().updateStateMachine()
    }

    override fun onRequestSuccess(requestType: ApiEndpoint) {

    }

    override fun onRequestError(requestType: ApiEndpoint, errorMsg: String?) {

    }

    /**
     * An inner class, so onConnected can reach the activity's private registerMediaController.
     */
    inner class MediaBrowserConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            DebugLogger.debug("$TAG: On Medi browser connected")
            registerMediaController()
        }
    }

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {

        }


    }
}
