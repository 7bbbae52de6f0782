package app.di

import h2.b_2
import org.kodein.type.p

/**
 * Subclassed so the star-projected b_2 type argument stays readable at runtime.
 */
class HolderTypeToken : p<b_2<*>>()
