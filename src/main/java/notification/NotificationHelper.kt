/*
 * Creates notification channels and builds the playback media notification. createChannel
 * registers each NotificationChannelKind with the system once and remembers it in a map.
 * updateMetadata drives the main path. It resets the shared builder through initBuilder and fills
 * title, text and subtext from the MediaSessionModel. It then suspends while Glide loads the
 * artwork, adds play-or-pause and stop media-button actions, and attaches the shared MediaStyle
 * before posting under NOTIFICATION_ID. buildNotification separately produces a fixed notification
 * with the app name and bundled icon. Assign sessionToken before calling updateMetadata so the
 * style is tied to the media session.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver
import app.domain.NotificationChannelKind
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.app.NotificationCompat.MediaStyle
import com.bumptech.glide.Glide
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.pojomodel.MediaSessionModel
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationHelper(private val context: Context) {
    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Caches each created channel by kind, so createChannel registers a given kind at most once
     * per helper instance.
     */
    private val channels: MutableMap<NotificationChannelKind, NotificationChannel> = mutableMapOf()

    var builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "playback_notification")

    /**
     * Stays null until a caller assigns it; updateMetadata reads it on every call.
     */
    var sessionToken: MediaSessionCompat.Token? = null

    val mediaStyle = MediaStyle()

    fun createChannel(kind: NotificationChannelKind) {
        // A kind already in the map is skipped entirely, so later calls never change that
        // channel's settings through this method.
        if (channels[kind] == null) {
            val name: String = context.resources.getString(R.string.app_name) + " " + kind.groupName
            val channel = NotificationChannel(kind.channelId, name, kind.importance)
            channel.description = kind.description
            // Only the PLAYBACK kind is created without vibration; every other kind vibrates.
            channel.enableVibration(kind != NotificationChannelKind.PLAYBACK)

            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()

            // Every kind, PLAYBACK included, gets the default notification sound with
            // notification-ringtone usage attributes.
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
            channel.importance = kind.importance
            notificationManager.createNotificationChannel(channel)
            channels[kind] = channel
        }
    }


    /**
     * Replaces the shared builder with a fresh one on CHANNEL_ID, discarding the title, actions
     * and style of any previous update. The new notification is ongoing and silent and opens
     * MainActivity.
     */
    fun initBuilder(boost: Boolean) {
        builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setContentIntent(createContentIntent())
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        with(builder) {
            setSmallIcon(R.drawable.ic_music_notification)
            setColor(ContextCompat.getColor(context, R.color.galgalatz_splash_color))
            setWhen(0L)
            setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            setCategory(Notification.CATEGORY_TRANSPORT)
            setAutoCancel(false)
            setSound(null)
            setSilent(true)
            setOngoing(true)
            // High priority is requested only on Android 12 (API 31) and later; older versions
            // keep the builder's default priority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setPriority(NotificationCompat.PRIORITY_HIGH)
            }
        }
    }

    /**
     * Builds a standalone notification titled with the app name and the bundled large icon,
     * without touching the shared builder field or any media metadata.
     */
    fun buildNotification(): Notification {
        val appName = context.resources.getString(R.string.app_name)
        val icon: Bitmap = (ContextCompat.getDrawable(context, R.mipmap.ic_notification_large) as BitmapDrawable?)!!.bitmap

        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setContentIntent(createContentIntent())
            setCategory(Notification.CATEGORY_TRANSPORT)
            setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            setSmallIcon(R.drawable.ic_music_notification)
            setAutoCancel(true)
            setSilent(true)
            setSound(null)
            setContentTitle(appName)
            setWhen(0L)
            setOngoing(true)
            setLargeIcon(icon)
        }
        return builder.build()
    }



    /**
     * Each call yields an activity PendingIntent with request code 0 that reopens MainActivity
     * with the playback_allow extra set to true.
     */
    private fun createContentIntent(): PendingIntent {
        val openUI = Intent(context, MainActivity::class.java)
        openUI.putExtra("com.bralevio.notification.playback_allow", true)
        openUI.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // From Android 6 on, the combined flags are FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT. Below
        // it, both operands are FLAG_UPDATE_CURRENT, so only that flag applies.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(context, 0, openUI, flag or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Suspends until the artwork load settles, so it must be called from a coroutine; actions,
     * style and posting happen only after that.
     */
    suspend fun updateMetadata(metaData: MediaSessionModel, isPlaying: Boolean) {
        initBuilder(boost = false)

        builder.setContentTitle(metaData.title)
        builder.setContentText(metaData.subtitle)
        builder.setSubText(metaData.description)

        var bitmap: Bitmap? = null

        val imageUrl = metaData.imageUrl
        if (imageUrl != null) {
            // Bridges Glide's callback target into a suspension; the coroutine resumes with the
            // first callback that fires while it is still active.
            bitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
                var flag = false
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .error(R.mipmap.ic_launcher)
                    .fitCenter()
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (continuation.isActive && !flag) {
                                flag = true
                                continuation.resume(resource)
                            }
                        }

                        override fun onLoadFailed(drawable: Drawable?) {
                            if (continuation.isActive && !flag) {
                                flag = true
                                // On failure Glide passes the error drawable, ic_launcher here,
                                // which becomes the bitmap; a null drawable leaves the large icon
                                // null.
                                continuation.resume(drawable?.toBitmap())
                            }
                        }

                        override fun onLoadCleared(drawable: Drawable?) {
                            if (continuation.isActive && !flag) {
                                flag = true
                                continuation.resume(drawable?.toBitmap())
                            }
                        }

                        // Resuming with null lets the update continue without artwork when the
                        // target is destroyed first.
                        override fun onDestroy() {
                            if (continuation.isActive && !flag) {
                                flag = true
                                continuation.resume(null)
                            }
                        }
                    })
            }
        }

        builder.setLargeIcon(bitmap)

        val actions = builder.mActions
        // Clearing keeps the action indices fixed: index 0 is Pause or Play and index 1 is Stop.
        actions.clear()
        if (isPlaying) {
            val pauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
            builder.addAction(R.drawable.ic_pause, "Pause", pauseIntent)
        } else {
            val playIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
            builder.addAction(R.drawable.ic_play, "Play", playIntent)
        }
        val stopIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
        builder.addAction(R.drawable.ic_stop, "stop", stopIntent)

        // The style instance is shared across updates, so a null token leaves any previously
        // attached session in place.
        sessionToken?.let { mediaStyle.setMediaSession(it) }

        // Indices 0 and 1 show the play/pause toggle and Stop in the compact view.
        mediaStyle.setShowActionsInCompactView(0, 1)
        // result unused
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

        builder.setStyle(mediaStyle)

        // The playback service's foreground notification is replaced in place; nothing is posted
        // while the service does not show one, so a stopped service leaves no notification behind.
        if (notificationManager.activeNotifications.any { it.id == NOTIFICATION_ID }) {
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        }
    }
    companion object{
        const val CHANNEL_ID = "playback_channel"

        /** The id of the playback service's foreground notification. */
        const val NOTIFICATION_ID = 18650
    }
}
