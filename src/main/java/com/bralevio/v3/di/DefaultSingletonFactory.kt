/*
 * Returns a new PlayerEventState on each call and never reads the DirectDI argument.
 */
package com.bralevio.v3.di

import app.state.PlayerEventState
import org.kodein.di.DirectDI as j_2

internal object DefaultSingletonFactory : (j_2) -> Any {
    override fun invoke(di: j_2): Any = PlayerEventState()
}
