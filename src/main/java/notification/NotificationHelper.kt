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
import bf.n_2
import com.bumptech.glide.Glide
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.pojomodel.MediaSessionModel
import e4.j_2
import e4.l_2
import f1.r
import f1.y
import g1.a_2
import j2.b_2
import o4.c_2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationHelper(private val context: Context) {
    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val channels: MutableMap<NotificationChannelKind, NotificationChannel> = mutableMapOf()

    private var builder: y = y(context, "playback_notification")

    var sessionToken: MediaSessionCompat.Token? = null

    private val mediaStyle = b_2()

    private fun createChannel(kind: NotificationChannelKind) {
        // Each kind's channel is created only once; later calls reuse the cached channel.
        if (channels[kind] == null) {
            val name: String = context.resources.getString(R.string.app_name) + " " + kind.groupName
            val channel = NotificationChannel(kind.channelId, name, kind.importance)
            channel.description = kind.description
            // Playback notifications never vibrate, but every other kind does.
            channel.enableVibration(kind != NotificationChannelKind.PLAYBACK)

            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build()

            // Every kind gets the default notification sound, playback included.
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes)
            channel.importance = kind.importance
            notificationManager.createNotificationChannel(channel)
            channels[kind] = channel
        }
    }


    fun initBuilder(boost: Boolean) {
        builder = y(context, CHANNEL_ID)
        builder.g = createContentIntent()
        builder.s = 1

        with(builder) {
            w.icon = R.drawable.ic_music_notification
            r = a_2.b(context, R.color.galgalatz_splash_color)
            w.`when` = 0L
            u = 1
            p = Notification.CATEGORY_TRANSPORT
            e(Notification.FLAG_AUTO_CANCEL, false)
            g(null)
            x = true
            e(Notification.FLAG_ONGOING_EVENT, true)
            // These extra settings apply only on Android 12 (API 31) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                h = null
                e(Notification.FLAG_HIGH_PRIORITY, true)
            }
        }
    }

    fun buildNotification(): Notification {
        val appName = context.resources.getString(R.string.app_name)
        // Throws if the large icon does not load as a BitmapDrawable.
        val icon: Bitmap = ((a_2.b_2.b(context, R.mipmap.ic_notification_large)) as BitmapDrawable?)!!.bitmap

        // This uses a local builder, so the shared builder field is left unchanged.
        val builder = y(context, CHANNEL_ID).apply {
            g = createContentIntent()
            p = Notification.CATEGORY_TRANSPORT
            u = 1
            w.icon = R.drawable.ic_music_notification
            e(Notification.FLAG_AUTO_CANCEL, true)
            x = true
            g(null)
            d(appName)
            w.`when` = 0L
            e(Notification.FLAG_ONGOING_EVENT, true)
            f(icon)
        }
        return builder.a()
    }



    private fun createContentIntent(): PendingIntent {
        val openUI = Intent(context, MainActivity::class.java)
        openUI.putExtra("com.bralevio.notification.playback_allow", true)
        openUI.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // FLAG_UPDATE_CURRENT is added on every version, so a matching pending intent gets its
        // extras replaced.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(context, 0, openUI, flag or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    suspend fun updateMetadata(metaData: MediaSessionModel, isPlaying: Boolean) {
        // This starts a fresh shared builder, so the image and actions from an earlier call do not
        // carry over.
        initBuilder(boost = false)

        builder.d(metaData.title)
        builder.c(metaData.subtitle)
        builder.n = y.b(metaData.description)

        var bitmap: Bitmap? = null

        val imageUrl = metaData.imageUrl
        if (imageUrl != null) {
            // Suspends until the image load ends. The flag makes sure the continuation resumes at
            // most once, whichever callback fires first.
            bitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
                var flag = false
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .m()
                    .h(R.mipmap.ic_launcher)
                    .o(l_2.b, j_2(), true)
                    .into(object : c_2<Bitmap>() {
                        override fun a(resource: Bitmap) {
                            if (continuation.isActive && !flag) {
                                flag = true
                                continuation.resume(resource)
                            }
                        }

                        override fun d(drawable: Drawable?) {
                            if (continuation.isActive && !flag) {
                                flag = true
                                continuation.resume(drawable?.let { n_2.h(it) })
                            }
                        }

                        override fun h(drawable: Drawable?) {
                            if (continuation.isActive && !flag) {
                                flag = true
                                continuation.resume(drawable?.let { n_2.h(it) })
                            }
                        }

                        // If the target is torn down before any result arrives, resume with null
                        // so the caller does not stay suspended.
                        override fun onDestroy() {
                            if (continuation.isActive && !flag) {
                                flag = true
                                continuation.resume(null)
                            }
                        }
                    })
            }
        }

        // The bitmap is still null when there is no image URL.
        builder.f(bitmap)

        val actions = builder.b
        actions.clear()
        // The first action switches between pause and play, and stop is always second.
        if (isPlaying) {
            val pauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
            builder.b.add(r(R.drawable.ic_pause, "Pause", pauseIntent))
        } else {
            val playIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
            builder.b.add(r(R.drawable.ic_play, "Play", playIntent))
        }
        val stopIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
        builder.b.add(r(R.drawable.ic_stop, "stop", stopIntent))

        // Without a session token, the reused style keeps whatever token it was given before.
        sessionToken?.let { mediaStyle.c = it }

        mediaStyle.b = intArrayOf(0, 1)
        // result unused
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)

        builder.h(mediaStyle)

    }
    companion object{
        const val CHANNEL_ID = "playback_channel"
    }
}
