/*
 * Conversion object for the AndroidViewModel-to-Application translator; it reads neither argument
 * and returns null.
 */
package app.di

import androidx.lifecycle.AndroidViewModel
import org.kodein.di.DirectDI

object LifecycleOwnerBinding : (DirectDI, AndroidViewModel) -> android.app.Application? {
    override fun invoke(receiver: DirectDI, viewModel: AndroidViewModel): android.app.Application? = null
}
