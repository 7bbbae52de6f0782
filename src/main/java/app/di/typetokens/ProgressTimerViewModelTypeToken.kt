/*
 * Kodein type reference for ProgressTimerViewModel, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.ProgressTimerViewModel
import org.kodein.type.TypeReference

class ProgressTimerViewModelTypeToken : TypeReference<ProgressTimerViewModel>()
