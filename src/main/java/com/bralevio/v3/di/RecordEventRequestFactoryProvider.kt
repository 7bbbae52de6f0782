/*
 * Builds a RecordEventRequestFactory from the untagged LocalSettings and PlayerEventState
 * bindings, resolved in that order; a missing binding makes Kodein throw before the constructor
 * runs.
 */
package com.bralevio.v3.di

import app.state.LocalSettings
import app.state.PlayerEventState
import com.bralevio.v3.rc.repository.request.params.arguments.events.RecordEventRequestFactory
import org.kodein.type.generic
import org.kodein.di.DirectDI as j_2

internal object RecordEventRequestFactoryProvider : (j_2) -> Any {
    override fun invoke(di: j_2): Any {
        val localSettings = di.Instance(generic<LocalSettings>(), null)
        val playerEventState = di.Instance(generic<PlayerEventState>(), null)

        return RecordEventRequestFactory(localSettings, playerEventState)
    }
}
