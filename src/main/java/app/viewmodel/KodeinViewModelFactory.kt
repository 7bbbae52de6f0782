/*
 * Creates view models by resolving the requested class from the Kodein container's bindings rather
 * than by calling a constructor.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.type.erased

class KodeinViewModelFactory(val di: DI) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return di.direct.Instance(erased(modelClass), null)
    }

    /**
     * The extras are ignored, so both overloads resolve the same way.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
