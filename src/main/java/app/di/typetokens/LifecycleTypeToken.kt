@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import org.kodein.type.TypeReference

/**
 * Captures androidx.lifecycle.m0_2.b_2 as a runtime type for Kodein lookups.
 */
class LifecycleTypeToken : TypeReference<androidx.lifecycle.ViewModelProvider.Factory>()
