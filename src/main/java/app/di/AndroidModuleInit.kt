package app.di

import android.app.Application
import com.bralevio.v3.di.NobexApplication
import ui.w_2
import vi.d7_2

class AndroidModuleInit(application: NobexApplication) : (w_2.b_2) -> Unit {
    /**
     * Kept as plain Application, the type d7_2 is built from.
     */
    val application: Application = application

    override fun invoke(receiver: w_2.b_2) {
        // The shared translators are imported first, then the module built from the application.
        receiver.f(AndroidXModules.contextTranslators, false)
        receiver.f(w_2.f_2("\u2063androidModule", d7_2(application)), false)
    }
}
