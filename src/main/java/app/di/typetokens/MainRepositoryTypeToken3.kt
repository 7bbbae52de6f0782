package app.di.typetokens

import app.repository.MainRepository
import org.kodein.type.TypeReference

/**
 * Kodein type reference for MainRepository, preserved by subclassing TypeReference.
 */
class MainRepositoryTypeToken3 : TypeReference<MainRepository>()
