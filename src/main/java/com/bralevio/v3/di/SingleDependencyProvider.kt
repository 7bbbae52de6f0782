/*
 * Builds a WebViewModel from the untagged NobexRepository binding; each call returns a new
 * instance typed only as Any.
 */
package com.bralevio.v3.di

import app.repository.NobexRepository
import app.viewmodel.WebViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as j_2

internal object SingleDependencyProvider : (j_2) -> Any {
    override fun invoke(di: j_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null)

        return WebViewModel(repository)
    }
}
