package app.domain

import android.app.NotificationManager

/***
 * Notification channel kinds are used to describe possible notification channels of the app
 *  @param importance is an integer field, containing [android.app.NotificationManager]-related importance ID
 *  @param channelId is an ID of the corresponding notification channel to differentiate different notifications with the channel ID
 *  @param groupName is a group name of the notification channel
 *  @param description is a human-readable description of the given notification channel
 */
enum class NotificationChannelKind(val importance: Int,
                                   val channelId: String,
                                   val groupName: String,
                                   val description: String) {

    /**
     * This notification channel is responsible for representing general information, emitted from the playback service
     */
    PLAYBACK(NotificationManager.IMPORTANCE_LOW,
        "playback_channel", "Playback Group", "Notification displays, when playback starts"),

    /**
     * This notification channel is responsible for representing information about important notifications, such as alarm clock
     */
    ALARM(NotificationManager.IMPORTANCE_HIGH,
        "high_priority_alarm_channel", "Alarm Group", "Displays, when alarm appears"),

    /**
     * This notification channel is responsible for push notifications
     */
    NOTIFICATION(NotificationManager.IMPORTANCE_HIGH,
        "notification_channel", "Regular Group", "Channel to display push notifications")
}
