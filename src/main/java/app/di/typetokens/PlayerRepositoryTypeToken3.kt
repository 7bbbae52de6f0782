package app.di.typetokens

import app.repository.PlayerRepository
import org.kodein.type.TypeReference

/**
 * Captures PlayerRepository as a runtime type for Kodein binding lookups.
 */
class PlayerRepositoryTypeToken3 : TypeReference<PlayerRepository>()
