package app.di.typetokens

import org.kodein.type.TypeReference

/**
 * Captures androidx.lifecycle.m0_2.b_2 as a runtime type for Kodein lookups.
 */
class LifecycleTypeToken : TypeReference<androidx.lifecycle.m0_2.b_2>()
