/*
 * Groups a tile wrapper, post wrappers and a shimmer flag; TileViewState() gives a null tile
 * model, no posts and no shimmer.
 */
package com.bralevio.v3.rc.pojomodel.view

data class TileViewState constructor(
    val tile : TileModelWrapper = TileModelWrapper(),
    val collection : List<PostModelWrapper> = emptyList(),
    val isShimmerEnable: Boolean =false,
)
