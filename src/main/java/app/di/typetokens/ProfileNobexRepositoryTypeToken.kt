@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.NobexRepository
import org.kodein.type.TypeReference

/**
 * Kodein type reference for NobexRepository, captured through the anonymous supertype.
 */
class ProfileNobexRepositoryTypeToken : TypeReference<NobexRepository>()
