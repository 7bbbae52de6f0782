/*
 * Creates a NetworkUtils from the Context resolved out of the binding scope this lambda receives.
 */
package com.bralevio.v3.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.state.NetworkUtils

val NetworkUtilsSingleton: NoArgBindingDI<Any>.() -> NetworkUtils = l@{
    NetworkUtils(instance<Context>())
}
