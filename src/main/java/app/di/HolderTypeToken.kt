@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import androidx.loader.content.Loader as b_2
import org.kodein.type.TypeReference as p

/**
 * Subclassed so the star-projected b_2 type argument stays readable at runtime.
 */
class HolderTypeToken : p<b_2<*>>()
