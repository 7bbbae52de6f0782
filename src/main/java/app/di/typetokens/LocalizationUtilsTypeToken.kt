/*
 * Kodein type reference for LocalizationUtils, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.LocalizationUtils
import org.kodein.type.TypeReference

class LocalizationUtilsTypeToken : TypeReference<LocalizationUtils>()
