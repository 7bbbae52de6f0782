package app.di.typetokens

import app.repository.PlayerRepository
import org.kodein.type.TypeReference

/**
 * Captures PlayerRepository as a runtime type; same type as PlayerRepositoryTypeToken.
 */
class PlayerRepositoryTypeToken2 : TypeReference<PlayerRepository>()
