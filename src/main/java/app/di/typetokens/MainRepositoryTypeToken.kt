/*
 * Kodein type reference for the repository imported under the alias MainRepository, kept intact by
 * subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.NobexRepository as MainRepository
import org.kodein.type.TypeReference

class MainRepositoryTypeToken : TypeReference<MainRepository>()
