package app.di

import androidx.lifecycle.AndroidViewModel as b_2
import org.kodein.di.DirectDI as z0_2

/**
 * Returns null for every receiver and view model passed in.
 */
object LifecycleOwnerBinding : (z0_2, b_2) -> android.app.Application? {
    override fun invoke(receiver: z0_2, viewModel: b_2): android.app.Application? = null
}
