package ad

import app.viewmodel.SettingsViewModel

/**
 * Told of a settings row clicked or switched, with the row's item.
 */
typealias ViewItemClickAction = (SettingsViewModel.SettingsItem) -> Unit
