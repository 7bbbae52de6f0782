/*
 * Captures TileLayouts for Kodein, the same type as TileLayoutsTypeToken captures.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")
package app.di.typetokens

import app.state.TileLayouts
import org.kodein.type.TypeReference

class TileLayoutsTypeToken2 : TypeReference<TileLayouts>()
