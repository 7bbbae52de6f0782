/*
 * Builds a LocalizationUtils from a ContextWrapper, a ConfigXmlReader, a KeyValueStore and a
 * StationConfigParser resolved from the binding scope.
 */
package com.bralevio.v3.di

import android.content.ContextWrapper
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.repository.KeyValueStore
import app.state.ConfigXmlReader
import app.state.LocalizationUtils
import app.state.StationConfigParser

val WrapperServiceSingleton: NoArgBindingDI<Any>.() -> LocalizationUtils = l@{
    // ContextWrapper is requested here rather than Context, so the container needs a binding under
    // that type.
    LocalizationUtils(instance<ContextWrapper>(), instance<ConfigXmlReader>(), instance<KeyValueStore>(), instance<StationConfigParser>())
}
