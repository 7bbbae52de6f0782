/*
 * Kodein type reference for ApplicationViewModel, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.ApplicationViewModel
import org.kodein.type.TypeReference

class ApplicationViewModelTypeToken : TypeReference<ApplicationViewModel>()
