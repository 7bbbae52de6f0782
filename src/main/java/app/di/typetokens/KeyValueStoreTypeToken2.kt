/*
 * Captures KeyValueStore for Kodein, the same type as KeyValueStoreTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.KeyValueStore
import org.kodein.type.TypeReference

class KeyValueStoreTypeToken2 : TypeReference<KeyValueStore>()
