/*
 * Captures RequestTypeRegistry for Kodein, the same type as RequestTypeRegistryTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.RequestTypeRegistry
import org.kodein.type.TypeReference

class RequestTypeRegistryTypeToken2 : TypeReference<RequestTypeRegistry>()
