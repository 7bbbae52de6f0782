/*
 * The first item is the current song and the second the previous; getOrNull returns null when the
 * list is too short.
 */
package com.bralevio.v3.rc.pojomodel.song

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

data class PlayingSongModel(
    val isLive : Boolean = false,
    val items: List<SongModel> = listOf(),
) : BaseRefreshModel() {

    fun getCurrentSong(): SongModel? {
        return items.getOrNull(0)
    }

    fun getPreviousSong(): SongModel? {
        return items.getOrNull(1)
    }

}
