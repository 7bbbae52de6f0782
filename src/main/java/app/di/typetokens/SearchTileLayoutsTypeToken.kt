@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.TileLayouts
import org.kodein.type.TypeReference

/**
 * Kodein type reference for TileLayouts, captured through the anonymous supertype.
 */
class SearchTileLayoutsTypeToken : TypeReference<TileLayouts>()
