/*
 * Creates a LastPlayedRepository from an untagged KeyValueStore and LocalSettings fetched from the
 * DirectDI in p1, which must be a DirectDI or the cast throws.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI

import org.kodein.type.generic
import app.repository.KeyValueStore
import app.state.LastPlayedRepository
import app.state.LocalSettings

object PairedRepositoryBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        val receiver = p1 as DirectDI
        val keyValueStore: KeyValueStore = receiver.Instance(generic<KeyValueStore>(), null)
        val localSettings: LocalSettings = receiver.Instance(generic<LocalSettings>(), null)
        return LastPlayedRepository(keyValueStore, localSettings)
    }
}
