/*
 * Builds a ProgressTimerViewModel from the NobexRepository binding looked up with a null tag,
 * which selects the untagged one; each call makes a new instance, typed only as Any.
 */
package com.bralevio.v3.di

import app.repository.NobexRepository
import app.viewmodel.ProgressTimerViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as z0_2

/**
 * The same single-lookup pattern as the WebViewModel provider.
 */
internal object BindingDependencyProvider : (z0_2) -> Any {
    override fun invoke(di: z0_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null)

        return ProgressTimerViewModel(repository)
    }
}
