package app.di

import h2.b_2
import ui.z0_2

/**
 * Ignores the receiver and returns the field c of the holder.
 */
object ViewModelFieldGetter : (z0_2, b_2<*>) -> Any? {
    override fun invoke(receiver: z0_2, field: b_2<*>) = field.c
}
