package app.di.typetokens

import app.repository.MainRepository
import org.kodein.type.TypeReference

/**
 * Captures MainRepository for Kodein; same type as MainRepositoryTypeToken.
 */
class MainRepositoryTypeToken4 : TypeReference<MainRepository>()
