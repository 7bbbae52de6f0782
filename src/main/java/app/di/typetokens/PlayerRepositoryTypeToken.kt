package app.di.typetokens

import app.repository.PlayerRepository
import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference captures PlayerRepository as a runtime type for Kodein.
 */
class PlayerRepositoryTypeToken : TypeReference<PlayerRepository>()
