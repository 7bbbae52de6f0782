package app.di

import androidx.loader.content.Loader as b_2
import org.kodein.di.DirectDI as z0_2

/**
 * Ignores the receiver and returns the field c of the holder.
 */
object ViewModelFieldGetter : (z0_2, b_2<*>) -> android.content.Context? {
    override fun invoke(receiver: z0_2, field: b_2<*>) = field.context
}
