/*
 * Creates a GatewayService from the Context resolved out of the binding scope this lambda
 * receives.
 */
package com.bralevio.v3.di

import android.content.Context
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import app.state.GatewayService

val ContextGatewaySingleton: NoArgBindingDI<Any>.() -> GatewayService = l@{
    GatewayService(instance<Context>())
}
