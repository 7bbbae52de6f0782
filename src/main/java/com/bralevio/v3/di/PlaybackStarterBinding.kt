/*
 * A Kodein binding function that casts its argument to DirectDI and looks up the untagged Context
 * binding.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI

import android.content.Context
import org.kodein.type.generic
import app.state.PlaybackStarter

object PlaybackStarterBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        // Any other argument type fails this cast.
        val receiver = p1 as DirectDI
        val context: Context = receiver.Instance(generic<Context>(), null)
        // Builds, from Context alone, the PlaybackStarter that AppServicesBinding requests.
        return PlaybackStarter(context)
    }
}
