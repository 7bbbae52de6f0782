/*
 * Creates a DisplayInfo from the Context resolved out of the binding scope this lambda receives.
 */
package com.bralevio.v3.di

import android.content.Context
import app.player.DisplayInfo
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

val ContextDisplaySingleton: NoArgBindingDI<Any>.() -> DisplayInfo = l@{
    DisplayInfo(instance<Context>())
}
