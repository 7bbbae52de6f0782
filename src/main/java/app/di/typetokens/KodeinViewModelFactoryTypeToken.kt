/*
 * Kodein type reference for KodeinViewModelFactory, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.viewmodel.KodeinViewModelFactory
import org.kodein.type.TypeReference

class KodeinViewModelFactoryTypeToken : TypeReference<KodeinViewModelFactory>()
