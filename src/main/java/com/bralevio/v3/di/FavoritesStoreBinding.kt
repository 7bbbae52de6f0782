/*
 * Builds a FavoritesStore from a SqlKeyValueStore, a DefaultEngine and a DeviceInfo, so all three
 * types must be resolvable before this lambda runs.
 */
package com.bralevio.v3.di

import engine.FavoritesStore
import engine.DefaultEngine
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.repository.SqlKeyValueStore
import app.state.DeviceInfo

val FavoritesStoreBinding: DirectDI.() -> FavoritesStore = l@{
    FavoritesStore(instance<SqlKeyValueStore>(), instance<DefaultEngine>(), instance<DeviceInfo>())
}
