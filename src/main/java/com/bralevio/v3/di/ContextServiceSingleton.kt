/*
 * Creates a DeviceInfo from the Context and a StationConfigParser, both resolved from the binding
 * scope when the lambda runs.
 */
package com.bralevio.v3.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.state.DeviceInfo
import app.state.StationConfigParser

val ContextServiceSingleton: NoArgBindingDI<Any>.() -> DeviceInfo = l@{
    DeviceInfo(instance<Context>(), instance<StationConfigParser>())
}
