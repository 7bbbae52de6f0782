/*
 * Turns an incoming push broadcast into a posted notification that opens MainActivity with the
 * push's details attached. The payload JSON is read from the intent extras, checked against the
 * last handled message id, and turned into a DeepLinkModel. That model is serialized into the
 * launch intent of a PendingIntent built from a task stack. The push-enabled flag, the last
 * message id and a running notification counter all come from LocalSettings, which is fetched from
 * the application's DI container on each broadcast.
 */
package com.bralevio.v3.rc.receiver

import android.Manifest
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.logging.AppLogger

import com.bralevio.galatz.rc.R
import com.bralevio.v3.di.NobexApplication
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.pojomodel.DeepLinkModel

import app.domain.NotificationChannelKind

import app.state.LocalSettings

import androidx.core.content.ContextCompat

import app.json.GsonHelper

import org.json.JSONObject
import org.kodein.di.direct
import org.kodein.di.instance

class PushNotificationReceiver : BroadcastReceiver() {
    private val channel = NotificationChannelKind.NOTIFICATION
    /**
     * Looked up again on every onReceive; it stays null only until the first broadcast that
     * reaches the DI lookup.
     */
    private var preferences: LocalSettings? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context, and below it a null intent, end handling silently with nothing posted.
        val applicationContext = context?.applicationContext ?: return
        intent ?: return
        // Any other action is ignored, so this receiver only acts on push message deliveries.
        if (intent.action != "com.google.android.c2dm.intent.RECEIVE") return
        // If the application is not a NobexApplication, or DI yields no LocalSettings, the push is
        // dropped.
        preferences = (applicationContext as? NobexApplication)?.di?.direct?.instance<LocalSettings>() ?: return
        if (!preferences!!.isPushNotificationEnabled) {
            return
        }
        val model = try {
            val extras = intent.extras
            // The "message" extra is preferred, and "default" is read only when "message" is
            // missing or empty; if both are empty nothing is shown.
            var data = extras?.getString("message")
            if (data.isNullOrEmpty()) {
                data = extras?.getString("default")
            }
            if (data.isNullOrEmpty()) {
                return
            }

            val json = JSONObject(data)
            // A payload without msgID gets "UNKNOWN", so two such pushes in a row count as the
            // same message and the second is dropped by the duplicate check.
            val msgID = json.optString("msgID", "UNKNOWN")
            val topicID = json.optString("topicID")
            val title = json.optString("title")
            val content = json.optString("text")
            val page = json.optString("page")
            val clickUrl = json.optString("clickurl")
            val stationId = json.optString("stationid")

            // Ignore a message that was already handled.
            val prevMsgId = preferences?.getLastPushMessageId()
            if (prevMsgId == msgID) {
                return
            }
            // The id is stored before the notification is built, so a push that fails later in
            // this method is still treated as handled if it arrives again.
            preferences?.saveLastPushMessageId(msgID.toString())
            // Reads the counter, stores counter + 1 and keeps the old value, so a stored 5 gives
            // this push 5 and leaves 6; without settings it is 0.
            val notificationId =
                preferences?.getPushNotificationId()?.also { preferences!!.updatePushNotificationId(it + 1) } ?: 0

            DeepLinkModel(
                pushMsgId = msgID,
                page = page,
                clickurl = clickUrl,
                stationid = stationId,
                topicId = topicID,
                title = title,
                body = content,
                notificationId = notificationId
            )

        } catch (error: Exception) {
            // Malformed JSON lands here; the push is logged and dropped without a notification.
            AppLogger.error("Failed to parse the push payload data.", throwable = error)
            null
        } ?: return

        // MainActivity gets the whole model as one JSON string under this extra key.
        val intentMain = Intent(applicationContext, MainActivity::class.java)
        intentMain.putExtra(
            "start.activity.from.notification",
            GsonHelper().toJson(model)
        )

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent rather
        // than keeping the old ones.
        var pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is added
            // only on those versions.
            pendingIntentFlags = pendingIntentFlags or PendingIntent.FLAG_MUTABLE
        }

        // The parent stack is built so that Back from the opened screen follows MainActivity's
        // declared parents. The message's id is the request code, as it is the notification's, so
        // FLAG_UPDATE_CURRENT rewrites only the extras of the same message's PendingIntent.
        val taskStackBuilder: TaskStackBuilder = TaskStackBuilder.create(applicationContext)
        taskStackBuilder.addNextIntentWithParentStack(intentMain)
        val pendingIntent: PendingIntent =
            taskStackBuilder.getPendingIntent(model.messageIdOrZero(), pendingIntentFlags)
        // An empty or missing title falls back to the app name.
        val pushTitle = model.title.ifEmpty { applicationContext.resources.getString(R.string.app_name) }
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(model.body)
        // On Android 8 and up the notification is only displayed if a channel with this id exists.
        val notificationBuilder = NotificationCompat.Builder(applicationContext, channel.channelId)
            .setSmallIcon(R.drawable.ic_glz_notification)
            .setContentTitle(pushTitle)
            .setContentText(model.body)
            .setStyle(bigTextStyle)
            .setContentIntent(pendingIntent)
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_notification_large))

        val notification = notificationBuilder.build()
        val sender = NotificationManagerCompat.from(applicationContext)

        // From Android 13, posting needs the runtime POST_NOTIFICATIONS permission; without it the
        // push is logged and not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                sender.notify(model.messageIdOrZero(), notification)
            } else {
                AppLogger.error("Notification permission is not granted. Can't show notification")
            }
        } else {
            // Earlier versions have no runtime notification permission, so the notification is
            // posted directly.
            sender.notify(model.messageIdOrZero(), notification)
        }
    }

}
