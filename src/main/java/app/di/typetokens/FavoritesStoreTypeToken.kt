@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import engine.FavoritesStore
import org.kodein.type.TypeReference

/**
 * Kodein type reference for FavoritesStore, preserved by subclassing TypeReference.
 */
class FavoritesStoreTypeToken : TypeReference<FavoritesStore>()
