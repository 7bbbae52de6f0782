/*
 * Captures LocalizationUtils for Kodein, the same type as LocalizationUtilsTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.LocalizationUtils
import org.kodein.type.TypeReference

class LocalizationUtilsTypeToken2 : TypeReference<LocalizationUtils>()
