/*
 * Kodein type reference for KeyValueStore, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.KeyValueStore
import org.kodein.type.TypeReference

class KeyValueStoreTypeToken : TypeReference<KeyValueStore>()
