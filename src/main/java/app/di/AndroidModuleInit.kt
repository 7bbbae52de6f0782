/*
 * Builds the init block for a DI module, importing the context translators and then the core
 * Android bindings for the application.
 */
package app.di

import android.app.Application
import com.bralevio.v3.di.NobexApplication
import org.kodein.di.DI
import org.kodein.di.android.androidCoreModule

class AndroidModuleInit(application: NobexApplication) : (DI.Builder) -> Unit {
    /**
     * Kept as plain Application, the type androidCoreModule is built from.
     */
    val application: Application = application

    /**
     * Passing false as allowOverride means a binding clash fails instead of replacing an existing
     * binding.
     */
    override fun invoke(receiver: DI.Builder) {
        receiver.importOnce(AndroidXModules.contextTranslators, false)
        receiver.importOnce(androidCoreModule(application), false)
    }
}
