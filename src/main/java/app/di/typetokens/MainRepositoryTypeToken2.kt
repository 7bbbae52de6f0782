package app.di.typetokens

import app.repository.MainRepository
import org.kodein.type.TypeReference

/**
 * Kodein type reference for MainRepository; same captured type as MainRepositoryTypeToken.
 */
class MainRepositoryTypeToken2 : TypeReference<MainRepository>()
