/*
 * Captures DefaultEngine for Kodein, the same type as DefaultEngineTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import engine.DefaultEngine
import org.kodein.type.TypeReference

class DefaultEngineTypeToken2 : TypeReference<DefaultEngine>()
