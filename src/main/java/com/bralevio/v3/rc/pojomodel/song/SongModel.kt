/*
 * Holds one song's text and link fields, all nullable and defaulting to null, plus browser
 * defaulting to false, so it can be built with no arguments.
 */
package com.bralevio.v3.rc.pojomodel.song

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

data class SongModel(
    val artist: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val buyUrl: String? = null,
    val likeStatus: String? = null,
    val clickUrl: String? = null,
    val shareLink: String? = null,
    val videoID: String? = null,
    val summary: String? =null,
    val browser: Boolean = false
) : BaseRefreshModel()
