/*
 * Builds a new DateParser from the untagged Context binding on each call and returns it typed only
 * as Any.
 */
package com.bralevio.v3.di

import android.content.Context
import app.state.DateParser
import org.kodein.type.generic
import org.kodein.di.DirectDI as j_2

internal object ContextSingletonFactory : (j_2) -> Any {
    override fun invoke(di: j_2): Any {
        val context = di.Instance(generic<Context>(), null)

        return DateParser(context)
    }
}
