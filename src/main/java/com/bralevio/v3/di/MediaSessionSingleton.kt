/*
 * Creates the NobexMediaSession, imported here as MediaSessionManager, from the Context resolved
 * out of the binding scope.
 */
package com.bralevio.v3.di

import android.content.Context
import app.player.NobexMediaSession as MediaSessionManager
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

val MediaSessionSingleton: NoArgBindingDI<Any>.() -> MediaSessionManager = l@{
    MediaSessionManager(instance<Context>())
}
