@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import engine.ChainEngine
import org.kodein.type.TypeReference

/**
 * Kodein type reference for ChainEngine, preserved by subclassing TypeReference.
 */
class ChainEngineTypeToken : TypeReference<ChainEngine>()
