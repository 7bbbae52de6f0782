@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di

import androidx.loader.content.Loader
import org.kodein.type.TypeReference

/**
 * Subclassed so the star-projected Loader type argument stays readable at runtime.
 */
class HolderTypeToken : TypeReference<Loader<*>>()
