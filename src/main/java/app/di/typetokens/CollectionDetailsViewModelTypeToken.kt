/*
 * Kodein type reference for CollectionDetailsViewModel, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.CollectionDetailsViewModel
import org.kodein.type.TypeReference

class CollectionDetailsViewModelTypeToken : TypeReference<CollectionDetailsViewModel>()
