/*
 * Kodein type reference for SchedulePageViewModel, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.SchedulePageViewModel
import org.kodein.type.TypeReference

class SchedulePageViewModelTypeToken : TypeReference<SchedulePageViewModel>()
