/*
 * ViewModelProvider factory that builds view models from a fixed list of Initializer entries. A
 * provider calls the create overload that takes extras. It finds entries whose class equals the
 * requested one and hands the CreationExtras to their lambda.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(private vararg val initializers: Initializer<*>) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Every matching initializer is invoked; the last one wins
        var viewModel: T? = null
        // Classes are compared for equality, so an entry for a superclass does not serve a
        // subclass. With no initializers, every call throws.
        for (initializer in initializers) {
            if (initializer.modelClass == modelClass) {
                viewModel = initializer.factory.invoke(extras) as? T
            }
        }
        return viewModel
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

    /**
     * Always throws, so this factory works only with providers that pass CreationExtras.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }
}
