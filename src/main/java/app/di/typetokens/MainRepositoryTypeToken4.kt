/*
 * Captures the aliased MainRepository type for Kodein, the same type as MainRepositoryTypeToken
 * captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.NobexRepository as MainRepository
import org.kodein.type.TypeReference

class MainRepositoryTypeToken4 : TypeReference<MainRepository>()
