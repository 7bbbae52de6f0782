package com.bralevio.v3.di

import engine.ChainEngine
import engine.DefaultEngine
import org.kodein.di.DirectDI
import org.kodein.di.instance
import app.repository.SqlKeyValueStore
import app.state.DeviceInfo

/**
 * Asks for the SqlKeyValueStore type itself; a KeyValueStore binding alone does not match.
 */
val ChainBinding: DirectDI.() -> ChainEngine = l@{
    ChainEngine(instance<SqlKeyValueStore>(), instance<DefaultEngine>(), instance<DeviceInfo>())
}
