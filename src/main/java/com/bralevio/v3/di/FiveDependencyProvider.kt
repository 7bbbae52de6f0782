/*
 * Assembles a MainViewModel from five untagged bindings: StringListHolder, NobexRepository,
 * NobexPlayerRepository, LocalSettings and PlaybackStarter. All five are resolved before
 * construction, so a missing binding makes Kodein throw and no view model is built.
 */
package com.bralevio.v3.di

import app.repository.NobexPlayerRepository
import app.repository.NobexRepository
import app.state.LocalSettings
import app.state.PlaybackStarter
import app.state.StringListHolder
import app.viewmodel.MainViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as j_2

internal object FiveDependencyProvider : (j_2) -> Any {
    override fun invoke(di: j_2): Any {
        val stringListHolder = di.Instance(generic<StringListHolder>(), null)
        val repository = di.Instance(generic<NobexRepository>(), null)
        val playerRepository = di.Instance(generic<NobexPlayerRepository>(), null)
        val localSettings = di.Instance(generic<LocalSettings>(), null)
        val playbackStarter = di.Instance(generic<PlaybackStarter>(), null)

        // The arguments are positional, so they must follow the constructor's parameter order
        // exactly.
        return MainViewModel(stringListHolder, repository, playerRepository, localSettings, playbackStarter)
    }
}
