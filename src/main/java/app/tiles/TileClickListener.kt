package app.tiles

import com.bralevio.v3.rc.pojomodel.home.TileModel

/**
 * Told of a tile clicked in a section.
 */
typealias TileClickListener = (TileModel) -> Unit
