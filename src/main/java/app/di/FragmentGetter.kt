package app.di

import androidx.fragment.app.Fragment as o_2
import org.kodein.di.DirectDI as z0_2

/**
 * Ignores the receiver; the result is whatever fragment.U() returns.
 */
object FragmentGetter : (z0_2, o_2) -> android.app.Activity? {
    override fun invoke(receiver: z0_2, fragment: o_2) = fragment.requireActivity()
}
