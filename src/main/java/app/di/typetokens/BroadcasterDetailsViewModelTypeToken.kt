package app.di.typetokens

import app.viewmodel.BroadcasterDetailsViewModel
import org.kodein.type.TypeReference

/**
 * Kodein type reference for BroadcasterDetailsViewModel, preserved by the generic supertype.
 */
class BroadcasterDetailsViewModelTypeToken : TypeReference<BroadcasterDetailsViewModel>()
