package app.di.typetokens

import app.repository.MainRepository
import org.kodein.type.TypeReference

/**
 * Kodein type reference for MainRepository, kept through subclassing TypeReference.
 */
class MainRepositoryTypeToken : TypeReference<MainRepository>()
