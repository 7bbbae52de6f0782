package app.di.typetokens

import app.repository.MainRepository
import org.kodein.type.TypeReference

/**
 * Captures MainRepository as a runtime type for Kodein binding lookups.
 */
class MainRepositoryTypeToken5 : TypeReference<MainRepository>()
