package app.di

import androidx.loader.content.Loader
import org.kodein.di.DirectDI

/**
 * Ignores the receiver and returns the context of the loader.
 */
object ViewModelFieldGetter : (DirectDI, Loader<*>) -> android.content.Context? {
    override fun invoke(receiver: DirectDI, loader: Loader<*>) = loader.context
}
