package app.di.typetokens

import app.repository.RepositoryCache
import org.kodein.type.TypeReference

/**
 * Kodein type reference for RepositoryCache, kept through the generic supertype.
 */
class RepositoryCacheTypeToken : TypeReference<RepositoryCache>()
