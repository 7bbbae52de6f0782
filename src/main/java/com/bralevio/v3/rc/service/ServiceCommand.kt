/*
 * Commands that the playback service carries out: post a foreground notification, pass on the
 * media session token, stop itself by id, or do nothing.
 */
package com.bralevio.v3.rc.service

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat

sealed class ServiceCommand {

    data class NotifyService(val notification: Notification) : ServiceCommand()

    data class SetSessionToken(val token: MediaSessionCompat.Token) : ServiceCommand()

    data class StopService(val serviceId: Int) : ServiceCommand()

    object Idle : ServiceCommand()

}
