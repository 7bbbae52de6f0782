/*
 * Kodein type reference for RepositoryCache, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.RepositoryCache
import org.kodein.type.TypeReference

class RepositoryCacheTypeToken : TypeReference<RepositoryCache>()
