package com.bralevio.v3.di

import app.state.StringHolder
import org.kodein.di.DirectDI as z0_2

internal object NoArgBindingSingletonFactory : (z0_2) -> Any {
    /**
     * The di argument is ignored; each call creates a new StringHolder.
     */
    override fun invoke(di: z0_2): Any = StringHolder()
}
