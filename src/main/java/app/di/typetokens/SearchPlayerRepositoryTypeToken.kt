@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.NobexPlayerRepository
import org.kodein.type.TypeReference

/**
 * Kodein type reference for NobexPlayerRepository, captured through the anonymous supertype.
 */
class SearchPlayerRepositoryTypeToken : TypeReference<NobexPlayerRepository>()
