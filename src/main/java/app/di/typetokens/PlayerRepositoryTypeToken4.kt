package app.di.typetokens

import app.repository.PlayerRepository
import org.kodein.type.TypeReference

/**
 * Kodein type reference for PlayerRepository, kept by subclassing TypeReference.
 */
class PlayerRepositoryTypeToken4 : TypeReference<PlayerRepository>()
