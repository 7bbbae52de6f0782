/*
 * Builds a CollectionDetailsViewModel from the untagged NobexRepository and NobexPlayerRepository
 * bindings, passed positionally in that order, and makes a new instance on each call.
 */
package com.bralevio.v3.di

import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.viewmodel.CollectionDetailsViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as z0_2

internal object PairDependencyProvider : (z0_2) -> Any {
    override fun invoke(di: z0_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null)
        val playerRepository = di.Instance(generic<NobexPlayerRepository>(), null)

        return CollectionDetailsViewModel(repository, playerRepository)
    }
}
