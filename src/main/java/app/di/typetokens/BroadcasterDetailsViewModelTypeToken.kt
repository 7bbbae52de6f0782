/*
 * Kodein type reference for BroadcasterDetailsViewModel, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.BroadcasterDetailsViewModel
import org.kodein.type.TypeReference

class BroadcasterDetailsViewModelTypeToken : TypeReference<BroadcasterDetailsViewModel>()
