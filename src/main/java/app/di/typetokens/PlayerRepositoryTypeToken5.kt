package app.di.typetokens

import app.repository.PlayerRepository
import org.kodein.type.TypeReference

/**
 * Kodein type reference for PlayerRepository; same type as PlayerRepositoryTypeToken.
 */
class PlayerRepositoryTypeToken5 : TypeReference<PlayerRepository>()
