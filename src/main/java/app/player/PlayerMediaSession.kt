/*
 * Wraps a compat media session so that media buttons and system or car media controls can drive
 * playback and show what is playing. initSession must run first: it builds the session, its
 * media-button and launch intents and the car extras, and replaces the event flow with one that
 * turns session callbacks into PlayerEvent values. The player then pushes information back through
 * updateState (state, position, allowed actions) and updateMetadata (text and artwork loaded with
 * Glide). Every member that touches the session checks that it exists, except getSession and
 * initSession itself; getSession throws if called before initSession.
 */
package app.player

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.session.MediaSession
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import androidx.core.graphics.drawable.toBitmap
import androidx.media.session.MediaButtonReceiver
import app.domain.PlayerEvent
import com.bralevio.v3.rc.activity.MainActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.MediaSessionModel
import player.PlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PlayerMediaSession(private val context: Context) : MediaSession.Callback() {

    /**
     * Log label used by updateMetadata.
     */
    private val tag = "AcmeMediaSession"

    /**
     * Assigned once by initSession; reading it earlier throws
     * UninitializedPropertyAccessException, so the other members check isInitialized first.
     */
    private lateinit var mediaSession: MediaSessionCompat

    /**
     * Until initSession replaces it, this flow has no sender, so early collectors of playerEvents
     * never receive anything.
     */
    private var sharedFlow: SharedFlow<PlayerEvent> =
        MutableSharedFlow<PlayerEvent>()

    fun getSession() = mediaSession

    /**
     * Reused across updateMetadata calls, so a key is only replaced when it is put again: a model
     * with duration 0 or no image keeps the previous item's duration or artwork.
     */
    private val metadataBuilder = MediaMetadataCompat.Builder()


    /**
     * Shared by initSession, which sets the first actions, and updateState, which replaces actions
     * and state on each call.
     */
    private val stateBuilder = PlaybackStateCompat.Builder()

    /**
     * Returns the session token for the playback service; must finish before playerEvents emits
     * anything or getSession can be used.
     */
    suspend fun initSession(scope: CoroutineScope): MediaSessionCompat.Token {

        val mediaButtonIntent = ComponentName(context, MediaButtonReceiver::class.java)

        mediaSession = MediaSessionCompat(
            context,
            "acmePlayer_Session",
            mediaButtonIntent,
            null
        ).apply {

            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
                        MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
            )

            // Only play and play/pause are offered until the first updateState call widens the
            // actions.
            stateBuilder.setActions(
                PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE
            )

            setPlaybackState(stateBuilder.build())

            val mediaButttonIntent = Intent(
                Intent.ACTION_MEDIA_BUTTON
            )
            mediaButttonIntent.setClass(context, MediaButtonReceiver::class.java)

            // FLAG_IMMUTABLE exists from API 23 (M); older versions get only FLAG_UPDATE_CURRENT.
            val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val mbrIntent = PendingIntent.getBroadcast(
                context,
                0,
                mediaButttonIntent,
                pendingFlags
            )

            setMediaButtonReceiver(mbrIntent)

        }

        // Forwards the session callbacks as events while the flow has subscribers
        sharedFlow = callbackFlow<PlayerEvent> {
            getSession().setCallback(object : MediaSessionCompat.Callback() {

                override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {

                    @Suppress("DEPRECATION")
                    val keyEvent =
                        mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                    val keyAction = keyEvent?.action
                    // Only the key release is forwarded, so each press yields one MediaButton
                    // event. Key presses and intents without a key event are consumed by returning
                    // true, so the default handling never sees them.
                    if (keyEvent != null && keyAction == KeyEvent.ACTION_UP) {

                        trySend(
                            PlayerEvent.MediaButton(
                                mediaButtonEvent
                            )
                        )

                        return super.onMediaButtonEvent(mediaButtonEvent)
                    } else {
                        return true
                    }
                }

                override fun onPlay() {
                    trySend(PlayerEvent.Buffering())
                }
                override fun onStop() {
                    trySend(PlayerEvent.Skipped())
                }

                override fun onPause() {
                    trySend(PlayerEvent.Idle())
                }

                // Next and previous are sent as synthetic media-key events, so collectors handle
                // them the same way as headset buttons.
                override fun onSkipToNext() {
                    trySend(mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT))
                }

                override fun onPrepare() {
                    trySend(PlayerEvent.Ready())
                }

                override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
                    trySend(PlayerEvent.PrepareFromMediaId())
                }

                override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
                    trySend(PlayerEvent.PrepareFromSearch())
                }

                override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {
                    trySend(PlayerEvent.PrepareFromUri())
                }

                override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
                    trySend(PlayerEvent.PlayFromMediaId())
                }

                override fun onPlayFromSearch(query: String?, extras: Bundle?) {
                    trySend(PlayerEvent.PlayFromSearch())
                }

                override fun onSkipToQueueItem(id: Long) {
                    trySend(PlayerEvent.Resumed())
                }

                override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
                    trySend(PlayerEvent.Loading())
                }

                override fun onSkipToPrevious() {
                    trySend(mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS))
                }

                override fun onSetPlaybackSpeed(speed: Float) {
                    trySend(PlayerEvent.Prepared())
                }

                override fun onSeekTo(pos: Long) {
                    trySend(PlayerEvent.Released())
                }
            }, null)

            awaitClose { getSession().setCallback(null,null) }
        }.shareIn(scope, started = SharingStarted.WhileSubscribed(), 0)

        // Same API 23 split as the media-button intent above.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Tapping the session in system media UIs opens MainActivity; request code 99 keeps this
        // PendingIntent separate from the media-button one, which uses 0.
        val resultIntent = Intent(context, MainActivity::class.java)

        val resultPendingIntent =
            PendingIntent.getActivity(
                context.applicationContext,
                99,
                resultIntent,
                pendingIntentFlags
            )

        getSession().setSessionActivity(resultPendingIntent)

        // These Android Auto extras keep room for the queue, previous and next buttons in the car
        // UI even when those actions are not currently offered.
        val extras = Bundle()
        extras.putBoolean(
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_QUEUE",
            true
        )
        extras.putBoolean(
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_PREVIOUS",
            true
        )
        extras.putBoolean(
            "com.google.android.gms.car.media.ALWAYS_RESERVE_SPACE_FOR.ACTION_SKIP_TO_NEXT",
            true
        )
        getSession().setExtras(extras)
        return getSession().sessionToken
    }

    fun setActive(activityMessage: Boolean) {
        // A call made before initSession is logged and ignored instead of throwing.
        if (::mediaSession.isInitialized) {
            Log.d("ACME_V3", ":AudioSession is initialized. Set active $activityMessage", null)
            getSession().isActive = (activityMessage)
        } else {
            Log.d("ACME_V3", ":AudioSession is NOT initialized. Skip everything", null)
        }
    }

    /**
     * Suspends until the artwork load settles, then publishes all fields in one setMetadata call;
     * without an image URL it publishes straight away.
     */
    suspend fun updateMetadata(model: MediaSessionModel) {

        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, model.title)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, model.subtitle)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, model.title)
        metadataBuilder.putString(
            MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION,
            model.description
        )
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, model.artist)
        if (model.duration > 0) {
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, model.duration)
        }

        // Becomes the loaded bitmap, the error or placeholder drawable turned into a bitmap, or
        // null when neither is available or the target is destroyed first.
        val albumArt = model.imageUrl?.let { imageUrl ->
            suspendCancellableCoroutine<Bitmap?> { cont ->
                // Guards against resuming the continuation more than once
                var success = false

                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .error(R.mipmap.ic_launcher)
                    .fitCenter()
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            // Glide may call more than one of these callbacks for the same target,
                            // and a continuation may be resumed only once, so the first callback
                            // wins. The isActive check skips a caller that was already cancelled.
                            if (cont.isActive && !success) {
                                success = true
                                cont.resume(resource)
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            if (cont.isActive && !success) {
                                success = true
                                cont.resume(errorDrawable?.toBitmap())
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            if (cont.isActive && !success) {
                                success = true
                                cont.resume(placeholder?.toBitmap())
                            }
                        }

                        override fun onDestroy() {
                            if (cont.isActive && !success) {
                                success = true
                                cont.resume(null)
                            }
                        }
                    })
            }
        }

        // Each artwork key gets its own immutable copy of the bitmap.
        albumArt?.let {
            metadataBuilder.putBitmap(
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                albumArt.copy(albumArt.config, false)
            )
            metadataBuilder.putBitmap(
                MediaMetadataCompat.METADATA_KEY_ART,
                albumArt.copy(albumArt.config, false)
            )
        }
        // Without a session the metadata stays in the builder and is published by the next call
        // made after initSession.
        if (::mediaSession.isInitialized) {
            Log.d("ACME_V3", ":$tag: updateMetadata()", null)
            getSession().setMetadata(metadataBuilder.build())
        }
    }

    /**
     * The session's events, read by the playback service: play (Buffering), pause (Idle), stop
     * (Skipped) and media keys (MediaButton; next and previous arrive as their keys).
     */
    val playerEvents: SharedFlow<PlayerEvent>
        get() = sharedFlow

    /** The session once initSession has made it, else null. */
    val session: MediaSessionCompat?
        @JvmName("getSessionOrNull")
        get() = if (::mediaSession.isInitialized) mediaSession else null

    /**
     * Reads false before initSession; setting it goes through setActive, so an early set is logged
     * and dropped.
     */
    var isActive: Boolean
        get() = session?.isActive == true
        @JvmName("changeActive") set(value) = setActive(value)

    /** Publishes the player's state and position to the session (lock screen, headset, car). */
    fun updateState(playerState: PlayerState, position: Long) {
        // As an expression, this when must cover every PlayerState value, so adding a state means
        // adding a branch here. For example, RESUMED and LIVE both show as playing, and ENDED
        // shows as stopped.
        val sessionState = when (playerState) {
            PlayerState.PLAYING, PlayerState.RESUMED, PlayerState.LIVE -> PlaybackStateCompat.STATE_PLAYING
            PlayerState.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            PlayerState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            PlayerState.ERROR -> PlaybackStateCompat.STATE_ERROR
            PlayerState.IDLE, PlayerState.STOPPED, PlayerState.ENDED -> PlaybackStateCompat.STATE_STOPPED
        }
        // Offers the opposite of the current state: a playing session offers pause, while paused,
        // buffering, error and stopped ones offer play, so the system shows the matching toggle.
        val pauseOrPlay = if (sessionState == PlaybackStateCompat.STATE_PLAYING) PlaybackStateCompat.ACTION_PAUSE
            else PlaybackStateCompat.ACTION_PLAY
        stateBuilder.setActions(
            pauseOrPlay or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        )
        // Speed is always reported as 1f, so system UIs extrapolate the position at normal speed.
        stateBuilder.setState(sessionState, position, 1f)
        session?.setPlaybackState(stateBuilder.build())
    }

    /** A media-button event for [keyCode], as a headset sends it. */
    private fun mediaKey(keyCode: Int) = PlayerEvent.MediaButton(
        Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, keyCode))
    )
}
