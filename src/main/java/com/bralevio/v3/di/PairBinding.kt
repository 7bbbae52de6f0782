/*
 * Builds a PairHelper from LocalSettings and the PlayerRepository, both looked up by type on the
 * DirectDI receiver.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI
import org.kodein.di.instance
import pairing.PairHelper
import app.repository.PlayerRepository
import app.state.LocalSettings

val PairBinding: DirectDI.() -> PairHelper = l@{
    PairHelper(instance<LocalSettings>(), instance<PlayerRepository>())
}
