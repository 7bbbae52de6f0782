package app.di

import androidx.fragment.app.o_2
import ui.z0_2

/**
 * Ignores the receiver; the result is whatever fragment.U() returns.
 */
object FragmentGetter : (z0_2, o_2) -> Any? {
    override fun invoke(receiver: z0_2, fragment: o_2) = fragment.U()
}
