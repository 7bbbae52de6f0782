/*
 * Builds an ApplicationViewModel from four untagged bindings: NobexRepository,
 * ApplicationLifeCycleUtil, VolumeContentObserver and NotificationHelper. They are resolved in
 * that order, all before the constructor runs, so any missing binding makes Kodein throw and no
 * view model is created.
 */
package com.bralevio.v3.di

import app.player.VolumeContentObserver
import app.repository.NobexRepository
import app.viewmodel.ApplicationViewModel
import com.bralevio.v3.rc.utils.ApplicationLifeCycleUtil
import notification.NotificationHelper
import org.kodein.type.generic
import org.kodein.di.DirectDI as z0_2

internal object LifeCycleServiceProvider : (z0_2) -> Any {
    override fun invoke(di: z0_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null)
        val lifeCycleUtil = di.Instance(generic<ApplicationLifeCycleUtil>(), null)
        val volumeContentObserver = di.Instance(generic<VolumeContentObserver>(), null)
        val notificationHelper = di.Instance(generic<NotificationHelper>(), null)

        return ApplicationViewModel(repository, lifeCycleUtil, volumeContentObserver, notificationHelper)
    }
}
