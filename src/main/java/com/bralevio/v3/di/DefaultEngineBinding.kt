/*
 * Returns a new DefaultEngine and looks nothing up on the DirectDI receiver.
 */
package com.bralevio.v3.di

import engine.DefaultEngine
import org.kodein.di.DirectDI

val DefaultEngineBinding: DirectDI.() -> DefaultEngine = l@{
    DefaultEngine()
}
