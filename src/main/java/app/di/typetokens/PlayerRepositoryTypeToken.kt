/*
 * Kodein type reference for the repository imported under the alias PlayerRepository, kept intact
 * by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.NobexPlayerRepository as PlayerRepository
import org.kodein.type.TypeReference

class PlayerRepositoryTypeToken : TypeReference<PlayerRepository>()
