@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import org.kodein.type.TypeReference

/**
 * Captures ViewModelProvider.Factory as a runtime type for Kodein lookups.
 */
class ViewModelFactoryTypeToken : TypeReference<androidx.lifecycle.ViewModelProvider.Factory>()
