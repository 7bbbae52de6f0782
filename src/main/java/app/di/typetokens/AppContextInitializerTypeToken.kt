/*
 * Kodein type reference for AppContextInitializer, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.AppContextInitializer
import org.kodein.type.TypeReference

class AppContextInitializerTypeToken : TypeReference<AppContextInitializer>()
