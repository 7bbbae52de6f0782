/*
 * Kodein type reference for DefaultEngine, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import engine.DefaultEngine
import org.kodein.type.TypeReference

class DefaultEngineTypeToken : TypeReference<DefaultEngine>()
