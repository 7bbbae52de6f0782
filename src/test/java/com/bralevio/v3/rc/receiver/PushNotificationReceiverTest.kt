/*
 * Delivers push messages the way Firebase's client does, as a c2dm RECEIVE broadcast to the app's
 * own package. It then reads what the receiver posts through Robolectric's shadow
 * NotificationManager. Each message id's digits match the notification id the test looks up: m42
 * goes with 42, and m5 with 5. The tests check four things: opening MainActivity on the
 * notification's intent stores the deep link and reports the open. Each notification keeps its own
 * link. A repeated message is shown once. Nothing shows without the permission or with push turned
 * off in the settings.
 */
package com.bralevio.v3.rc.receiver

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.domain.ApiEndpoint
import app.json.GsonHelper
import app.repository.NobexRepository
import app.state.LocalSettings
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.pojomodel.DeepLinkModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.AppTest
import testing.Host

/**
 * A push message as Firebase's client hands it to the app: a c2dm RECEIVE broadcast that the manifest
 * gives PushNotificationReceiver (Firebase's servers can't be had here, so the test sends the broadcast).
 */
class PushNotificationReceiverTest : AppTest() {

    /**
     * A getter, so the system service is looked up on each use.
     */
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(message: String) {
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName).putExtra("message", message))
        // Runs what the receiver posted to the main thread, so the notification exists before any
        // assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds the message JSON. Only the id, the title and the path appended to the server's base
     * URL change between calls.
     */
    private fun message(id: String, title: String = "New episode", link: String = "audio/ep-stories-2.wav") =
        """{"msgID":"$id","topicID":"news","title":"$title","text":"A Garden in Winter is out","page":"podcast",
           "clickurl":"${server.baseUrl}$link","stationid":"91346"}"""

    @Test
    fun showsAPushMessageThatOpensTheAppOnItsDeepLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        call { inject<NobexRepository>().requestModel("test", ApiEndpoint.REGISTRATION, true) }
        push(message("m42"))

        val shown = shadowOf(notifications).getNotification(42)
        assertEquals("New episode", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A Garden in Winter is out", shown.extras.getString(Notification.EXTRA_TEXT))
        // The PendingIntent's last saved intent is the one MainActivity would be started with.
        val open = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(MainActivity::class.java.name, open.component!!.className)

        Host.bindPlaybackService(app)
        Robolectric.buildActivity(MainActivity::class.java, open).setup()
        // Starting MainActivity on that intent stores the deep link in LocalSettings, with the
        // link and station taken from the message.
        val deepLink = inject<LocalSettings>().deepLinkModel!!
        assertEquals("${server.baseUrl}audio/ep-stories-2.wav", deepLink.clickurl)
        assertEquals("91346", deepLink.stationid)
        // The open is reported as a recordEvent whose arguments include the message id.
        assertTrue("the open is reported", idleUntil { server.events("recordEvent").any { "m42" in it.args.values } })
    }

    @Test
    fun eachNotificationKeepsItsOwnMessagesLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push(message("m5", link = "audio/ep-stories-1.wav"))
        push(message("m6", link = "audio/ep-stories-2.wav"))
        // Each notification's intent carries the deep link as JSON in EXTRA_DEEP_LINK. Decoding
        // both shows the second message didn't overwrite the first one's link.
        fun link(id: Int) = GsonHelper().fromJson(DeepLinkModel::class.java, shadowOf(shadowOf(notifications).getNotification(id)
            .contentIntent).savedIntents.last().getStringExtra(MainActivity.EXTRA_DEEP_LINK)!!).clickurl
        assertEquals("${server.baseUrl}audio/ep-stories-1.wav", link(5))
        assertEquals("${server.baseUrl}audio/ep-stories-2.wav", link(6))
    }

    @Test
    fun showsEachMessageOnceAndOnlyWhenPushIsOnAndAllowed() {
        // POST_NOTIFICATIONS is not granted yet, so nothing may be posted.
        push(message("m1"))
        assertEquals("no permission to post", 0, shadowOf(notifications).allNotifications.size)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The first m2 has an empty title and the second repeats the id. The count stays at 1, and
        // the title check shows the first one was kept, with the app's name in place of its empty
        // title.
        push(message("m2", title = ""))
        push(message("m2"))
        assertEquals("the same message once", 1, shadowOf(notifications).allNotifications.size)
        assertEquals("no title: the app's name", app.getString(R.string.app_name),
            shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TITLE))

        // as the settings screen turns it off
        inject<LocalSettings>().preferences.edit().putBoolean("nobex.preferences.notification.enable.key", false).commit()
        // With the preference off, m3 adds no notification, so the count stays at 1.
        push(message("m3"))
        assertEquals("push turned off", 1, shadowOf(notifications).allNotifications.size)
    }
}
