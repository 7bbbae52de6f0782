/*
 * Kodein type reference for RequestTypeRegistry, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.RequestTypeRegistry
import org.kodein.type.TypeReference

class RequestTypeRegistryTypeToken : TypeReference<RequestTypeRegistry>()
