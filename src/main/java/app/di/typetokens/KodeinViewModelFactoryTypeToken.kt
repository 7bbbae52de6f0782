package app.di.typetokens

import app.viewmodel.KodeinViewModelFactory
import org.kodein.type.TypeReference

/**
 * Kodein type reference for KodeinViewModelFactory, kept through the generic supertype.
 */
class KodeinViewModelFactoryTypeToken : TypeReference<KodeinViewModelFactory>()
