/*
 * Builds a SettingsViewModel from the untagged NobexRepository, LocalSettings and NetworkUtils
 * bindings, resolved in that order and passed positionally; a missing binding makes Kodein throw
 * and no view model is built.
 */
package com.bralevio.v3.di

import app.repository.NobexRepository
import app.state.LocalSettings
import app.state.NetworkUtils
import app.viewmodel.SettingsViewModel
import org.kodein.type.generic
import org.kodein.di.DirectDI as j_2

internal object SettingsViewModelProvider : (j_2) -> Any {
    override fun invoke(di: j_2): Any {
        val repository = di.Instance(generic<NobexRepository>(), null)
        val localSettings = di.Instance(generic<LocalSettings>(), null)
        val networkUtils = di.Instance(generic<NetworkUtils>(), null)

        return SettingsViewModel(repository, localSettings, networkUtils)
    }
}
