package com.bralevio.v3.di

import app.repository.NobexRepository
import app.viewmodel.ProgressTimerViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as z0_2

/**
 * Receives z0_2 rather than j_2; otherwise the same single-lookup pattern as WebViewModel.
 */
internal object BindingDependencyProvider : (z0_2) -> Any {
    override fun invoke(di: z0_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null) as NobexRepository

        return ProgressTimerViewModel(repository)
    }
}
