/*
 * Builds a NobexPlayerRepository from nine dependencies fetched through the DirectDI handed in as
 * p1. Each dependency is looked up untagged by its generic type, in the order written. All of them
 * are passed positionally into the constructor, and the new instance is returned typed as Any.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI

import android.content.Context
import app.cast.ChromecastHelper
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import notification.NotificationHelper
import org.kodein.type.generic
import app.player.DisplayInfo
import app.player.NobexMediaSession
import app.repository.NobexPlayerRepository
import app.state.LastPlayedRepository
import app.state.LocalSettings
import app.state.PlaybackStarter

object AppServicesBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        // A receiver of any other type makes this cast throw ClassCastException before any lookup
        // runs.
        val receiver = p1 as DirectDI
        val context: Context = receiver.Instance(generic<Context>(), null)
        val displayInfo: DisplayInfo = receiver.Instance(generic<DisplayInfo>(), null)
        val notificationHelper: NotificationHelper = receiver.Instance(generic<NotificationHelper>(), null)
        val nobexMediaSession: NobexMediaSession = receiver.Instance(generic<NobexMediaSession>(), null)
        val localSettings: LocalSettings = receiver.Instance(generic<LocalSettings>(), null)
        val chromecastHelper: ChromecastHelper = receiver.Instance(generic<ChromecastHelper>(), null)
        val lastPlayedRepository: LastPlayedRepository = receiver.Instance(generic<LastPlayedRepository>(), null)
        val applicationLifeCycleUtil: ApplicationLifeCycleUtil = receiver.Instance(generic<ApplicationLifeCycleUtil>(), null)
        val playbackStarter: PlaybackStarter = receiver.Instance(generic<PlaybackStarter>(), null)
        // Arguments go positionally, so their order must match the constructor's parameter list.
        return NobexPlayerRepository(context, displayInfo, notificationHelper, nobexMediaSession, localSettings, chromecastHelper, lastPlayedRepository, applicationLifeCycleUtil, playbackStarter)
    }
}
