package app.di

import androidx.fragment.app.Fragment
import org.kodein.di.DirectDI

/**
 * Ignores the receiver; the result is whatever fragment.requireActivity() returns.
 */
object FragmentGetter : (DirectDI, Fragment) -> android.app.Activity? {
    override fun invoke(receiver: DirectDI, fragment: Fragment) = fragment.requireActivity()
}
