package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.o_2
import com.bralevio.v3.di.NobexApplication
import org.kodein.type.c_2
import org.kodein.type.l_2
import org.kodein.type.s_2
import ui.w_2
import vi.q_2
import yi.v_2

object AndroidXModules {

    /**
     * Each call builds a new module around the given application instance.
     */
    fun androidXModule(app: NobexApplication) = w_2.f_2("\u2063androidXModule", AndroidModuleInit(app))

    /**
     * Built once and shared; AndroidModuleInit imports this same instance.
     */
    val contextTranslators = w_2.f_2("\u2063androidXContextTranslators") {
        f(q_2.a_5, false)
        // Pairs o_2 with Activity and reads the value through FragmentGetter.
        d(v_2(c_2(s_2.d(FragmentTypeToken().a) as l_2<o_2>, o_2::class.java),
            c_2(s_2.d(ActivityTypeToken().a) as l_2<Activity>, Activity::class.java),
            FragmentGetter))
        // The casts are unchecked, so only the compiler checks these type arguments.
        d(v_2(
            c_2(s_2.d(HolderTypeToken().a) as l_2<h2.b_2<*>>, h2.b_2::class.java),
            c_2(s_2.d(ContextTypeToken().a) as l_2<Context>, Context::class.java),
            ViewModelFieldGetter))
        // LifecycleOwnerBinding returns null here for every input.
        d(v_2(c_2(s_2.d(ViewModelTypeToken().a) as l_2<androidx.lifecycle.b_2>, androidx.lifecycle.b_2::class.java),
            c_2(s_2.d(ApplicationTypeToken().a) as l_2<Application>, Application::class.java),
            LifecycleOwnerBinding))
    }
}
