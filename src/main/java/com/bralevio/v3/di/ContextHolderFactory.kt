/*
 * Resolves the untagged Context binding and wraps it in a new AppContextInitializer, returned as
 * Any so it can serve as a binding factory.
 */
package com.bralevio.v3.di

import android.content.Context
import app.state.AppContextInitializer
import org.kodein.type.generic
import org.kodein.di.DirectDI as j_2

internal object ContextHolderFactory : (j_2) -> Any {
    override fun invoke(di: j_2): Any {
        val context = di.Instance(generic<Context>(), null)

        return AppContextInitializer(context)
    }
}
