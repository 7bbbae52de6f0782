/*
 * Kodein type reference for SqlKeyValueStore, kept intact by subclassing TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.repository.SqlKeyValueStore
import org.kodein.type.TypeReference

class SqlKeyValueStoreTypeToken : TypeReference<SqlKeyValueStore>()
