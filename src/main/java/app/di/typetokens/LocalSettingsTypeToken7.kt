package app.di.typetokens

import app.state.LocalSettings
import org.kodein.type.TypeReference

/**
 * Captures LocalSettings for Kodein; same type as LocalSettingsTypeToken.
 */
class LocalSettingsTypeToken7 : TypeReference<LocalSettings>()
