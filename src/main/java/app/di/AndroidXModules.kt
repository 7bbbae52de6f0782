/*
 * Builds Kodein modules that let bindings scoped to Fragment, Loader or AndroidViewModel be
 * resolved from a broader context. Each translator gets a source and target token, each made from
 * a TypeReference subclass's superType wrapped with its raw class. It also gets a getter object
 * that does the conversion. androidXModule wraps AndroidModuleInit, which imports
 * contextTranslators, so building either module brings in all three translators plus the core
 * ones.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.loader.content.Loader
import com.bralevio.v3.di.NobexApplication
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import org.kodein.di.DI
import org.kodein.di.android.androidCoreContextTranslators
import org.kodein.di.bindings.SimpleContextTranslator

object AndroidXModules {

    /**
     * Every call returns a new module. Its init imports contextTranslators and androidCoreModule
     * for app through importOnce, so a repeated import of the same named module is skipped.
     */
    fun androidXModule(app: NobexApplication) = DI.Module("\u2063androidXModule", init = AndroidModuleInit(app))

    /**
     * Starts from the core Android context translators, then adds the three AndroidX ones below.
     */
    val contextTranslators = DI.Module("\u2063androidXContextTranslators") {
        importOnce(androidCoreContextTranslators, false)
        // Pairs Fragment with Activity and reads the value through FragmentGetter.
        RegisterContextTranslator(SimpleContextTranslator(GenericJVMTypeTokenDelegate(typeToken(FragmentTypeToken().superType) as JVMTypeToken<Fragment>, Fragment::class.java),
            GenericJVMTypeTokenDelegate(typeToken(ActivityTypeToken().superType) as JVMTypeToken<Activity>, Activity::class.java),
            FragmentGetter))
        // A Loader context becomes the loader's own Context through ViewModelFieldGetter.
        RegisterContextTranslator(SimpleContextTranslator(
            GenericJVMTypeTokenDelegate(typeToken(HolderTypeToken().superType) as JVMTypeToken<Loader<*>>, Loader::class.java),
            GenericJVMTypeTokenDelegate(typeToken(ContextTypeToken().superType) as JVMTypeToken<Context>, Context::class.java),
            ViewModelFieldGetter))
        // An AndroidViewModel context becomes an Application through LifecycleOwnerBinding.
        RegisterContextTranslator(SimpleContextTranslator(GenericJVMTypeTokenDelegate(typeToken(ViewModelTypeToken().superType) as JVMTypeToken<AndroidViewModel>, AndroidViewModel::class.java),
            GenericJVMTypeTokenDelegate(typeToken(ApplicationTypeToken().superType) as JVMTypeToken<Application>, Application::class.java),
            LifecycleOwnerBinding))
    }
}
