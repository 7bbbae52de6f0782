/*
 * Captures the aliased PlayerRepository type for Kodein, the same type as
 * PlayerRepositoryTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.NobexPlayerRepository as PlayerRepository
import org.kodein.type.TypeReference

class PlayerRepositoryTypeToken4 : TypeReference<PlayerRepository>()
