/*
 * Builds a BroadcasterDetailsViewModel from the untagged NobexRepository and NobexPlayerRepository
 * bindings, resolved in that order and passed positionally, and constructs a new instance on each
 * call.
 */
package com.bralevio.v3.di

import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.viewmodel.BroadcasterDetailsViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as z0_2

internal object PairHolderProvider : (z0_2) -> Any {
    override fun invoke(di: z0_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null)
        val playerRepository = di.Instance(generic<NobexPlayerRepository>(), null)

        return BroadcasterDetailsViewModel(repository, playerRepository)
    }
}
