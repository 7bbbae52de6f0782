package app.di

import androidx.lifecycle.b_2
import ui.z0_2

/**
 * Returns null for every receiver and view model passed in.
 */
object LifecycleOwnerBinding : (z0_2, b_2) -> Any? {
    override fun invoke(receiver: z0_2, viewModel: b_2): Any? = null
}
