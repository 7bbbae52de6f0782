/*
 * Pairs a PostModel with a shimmer flag, false unless set.
 */
package com.bralevio.v3.rc.pojomodel.view

import com.bralevio.v3.rc.pojomodel.collection.PostModel

data class PostModelWrapper(
    val model : PostModel,
    val isShimmerEnable: Boolean =false,
)
