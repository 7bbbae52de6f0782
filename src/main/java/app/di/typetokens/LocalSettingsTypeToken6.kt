package app.di.typetokens

import app.state.LocalSettings
import org.kodein.type.TypeReference

/**
 * Kodein type reference for LocalSettings; same type as LocalSettingsTypeToken.
 */
class LocalSettingsTypeToken6 : TypeReference<LocalSettings>()
