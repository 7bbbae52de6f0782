package app.di

import android.app.Application
import com.bralevio.v3.di.NobexApplication
import org.kodein.di.DI as w_2
import org.kodein.di.android.androidCoreModule

class AndroidModuleInit(application: NobexApplication) : (w_2.Builder) -> Unit {
    /**
     * Kept as plain Application, the type d7_2 is built from.
     */
    val application: Application = application

    override fun invoke(receiver: w_2.Builder) {
        // The shared translators are imported first, then the module built from the application.
        receiver.importOnce(AndroidXModules.contextTranslators, false)
        receiver.importOnce(androidCoreModule(application), false)
    }
}
