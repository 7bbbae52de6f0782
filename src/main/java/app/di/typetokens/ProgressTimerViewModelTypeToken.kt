package app.di.typetokens

import app.viewmodel.ProgressTimerViewModel
import org.kodein.type.TypeReference

/**
 * Captures ProgressTimerViewModel as a reified type for Kodein binding lookups.
 */
class ProgressTimerViewModelTypeToken : TypeReference<ProgressTimerViewModel>()
