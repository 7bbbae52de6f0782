/*
 * Returns a new TileLayouts without resolving anything from the receiver.
 */
package com.bralevio.v3.di

import org.kodein.di.DirectDI
import app.state.TileLayouts

val TileLayoutsBinding: DirectDI.() -> TileLayouts = l@{
    TileLayouts()
}
