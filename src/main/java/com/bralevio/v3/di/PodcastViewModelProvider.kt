/*
 * Resolves the main repository, the PlayerRepository and the TileLayouts, and builds a
 * PodcastViewModel from them.
 */
package com.bralevio.v3.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.repository.NobexRepository as MainRepository
import app.repository.PlayerRepository
import app.state.TileLayouts
import app.viewmodel.PodcastViewModel

val PodcastViewModelProvider: NoArgBindingDI<Any>.() -> PodcastViewModel = l@{
    val repository = instance<MainRepository>()
    val playerRepository = instance<PlayerRepository>()
    val tileLayouts = instance<TileLayouts>()
    // The player repository goes first here, the reverse of the repository order that
    // HomeViewModel takes.
    PodcastViewModel(playerRepository, repository, tileLayouts)
}
