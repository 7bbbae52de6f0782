/*
 * Creates a LocalSettings from the resolved Context; the labelled return@l only yields that value
 * as the lambda's result.
 */
package com.bralevio.v3.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.state.LocalSettings

val StorageSingleton: NoArgBindingDI<Any>.() -> LocalSettings = l@{
    val localSettings: LocalSettings = LocalSettings(instance<Context>())
    return@l localSettings
}
