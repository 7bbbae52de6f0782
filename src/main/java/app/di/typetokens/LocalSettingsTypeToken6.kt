/*
 * Captures LocalSettings for Kodein, the same type as LocalSettingsTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.LocalSettings
import org.kodein.type.TypeReference

class LocalSettingsTypeToken6 : TypeReference<LocalSettings>()
