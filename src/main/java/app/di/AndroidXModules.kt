@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment as o_2
import com.bralevio.v3.di.NobexApplication
import org.kodein.type.GenericJVMTypeTokenDelegate as c_2
import org.kodein.type.JVMTypeToken as l_2
import org.kodein.type.typeToken
import org.kodein.di.DI as w_2
import org.kodein.di.android.androidCoreContextTranslators
import org.kodein.di.bindings.SimpleContextTranslator as v_2

object AndroidXModules {

    /**
     * Each call builds a new module around the given application instance.
     */
    fun androidXModule(app: NobexApplication) = w_2.Module("\u2063androidXModule", init = AndroidModuleInit(app))

    /**
     * Built once and shared; AndroidModuleInit imports this same instance.
     */
    val contextTranslators = w_2.Module("\u2063androidXContextTranslators") {
        importOnce(androidCoreContextTranslators, false)
        // Pairs o_2 with Activity and reads the value through FragmentGetter.
        RegisterContextTranslator(v_2(c_2(typeToken(FragmentTypeToken().superType) as l_2<o_2>, o_2::class.java),
            c_2(typeToken(ActivityTypeToken().superType) as l_2<Activity>, Activity::class.java),
            FragmentGetter))
        // The casts are unchecked, so only the compiler checks these type arguments.
        RegisterContextTranslator(v_2(
            c_2(typeToken(HolderTypeToken().superType) as l_2<androidx.loader.content.Loader<*>>, androidx.loader.content.Loader::class.java),
            c_2(typeToken(ContextTypeToken().superType) as l_2<Context>, Context::class.java),
            ViewModelFieldGetter))
        // LifecycleOwnerBinding returns null here for every input.
        RegisterContextTranslator(v_2(c_2(typeToken(ViewModelTypeToken().superType) as l_2<androidx.lifecycle.AndroidViewModel>, androidx.lifecycle.AndroidViewModel::class.java),
            c_2(typeToken(ApplicationTypeToken().superType) as l_2<Application>, Application::class.java),
            LifecycleOwnerBinding))
    }
}
