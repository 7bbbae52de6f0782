/*
 * Resolves the four dependencies of HomeViewModel, imported here as HomeViewModel2, and constructs
 * it; WrappedProvider builds the same class.
 */
package com.bralevio.v3.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.repository.NobexRepository as MainRepository
import app.repository.PlayerRepository
import app.state.DateParser
import app.state.TileLayouts
import app.viewmodel.HomeViewModel as HomeViewModel2

val HomeViewModelProvider: NoArgBindingDI<Any>.() -> HomeViewModel2 = l@{
    val playerRepository = instance<PlayerRepository>()
    val dateParser = instance<DateParser>()
    val repository = instance<MainRepository>()
    val tileLayouts = instance<TileLayouts>()
    // The constructor takes the repository, the date parser, the player repository and the tile
    // layouts in that order, which differs from the order the locals were resolved in.
    HomeViewModel2(repository, dateParser, playerRepository, tileLayouts)
}
