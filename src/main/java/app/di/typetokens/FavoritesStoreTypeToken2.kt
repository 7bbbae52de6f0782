@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import engine.FavoritesStore
import org.kodein.type.TypeReference

/**
 * Captures FavoritesStore for Kodein; same captured type as FavoritesStoreTypeToken.
 */
class FavoritesStoreTypeToken2 : TypeReference<FavoritesStore>()
