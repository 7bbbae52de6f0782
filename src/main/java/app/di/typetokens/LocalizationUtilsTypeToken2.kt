package app.di.typetokens

import app.state.LocalizationUtils
import org.kodein.type.TypeReference

/**
 * Captures LocalizationUtils for Kodein; same type as LocalizationUtilsTypeToken.
 */
class LocalizationUtilsTypeToken2 : TypeReference<LocalizationUtils>()
