/*
 * Kodein type reference for SettingsViewModel, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.SettingsViewModel
import org.kodein.type.TypeReference

class SettingsViewModelTypeToken : TypeReference<SettingsViewModel>()
