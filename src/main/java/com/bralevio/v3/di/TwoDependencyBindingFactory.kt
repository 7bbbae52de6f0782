/*
 * Builds a SchedulePageViewModel from the untagged NobexRepository and NobexPlayerRepository
 * bindings, resolved in that order; each call returns a new instance typed only as Any.
 */
package com.bralevio.v3.di

import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.viewmodel.SchedulePageViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as z0_2

internal object TwoDependencyBindingFactory : (z0_2) -> Any {
    override fun invoke(di: z0_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null)
        val playerRepository = di.Instance(generic<NobexPlayerRepository>(), null)

        return SchedulePageViewModel(repository, playerRepository)
    }
}
