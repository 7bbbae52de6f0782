/*
 * Plays a chosen post from the recent episodes: it matches the post by stream url, moves the list
 * index there, installs the list as the playlist if needed, opens the drawer and plays.
 */
package app.viewmodel

import android.util.Log
import com.bralevio.v3.rc.pojomodel.collection.PostModel
import com.bralevio.v3.rc.pojomodel.playback.PlayerActionModel
import player.DrawerState
import player.PlayerAction

suspend fun BroadcasterDetailsViewModel.postHandlingCoroutine(model: PostModel) {
    val postList = recentEpisodes.get() ?: return

    val position = postList.posts.indexOfFirst { it.show?.streamUrl == model.show?.streamUrl}

    // With no match (-1), or with no recent episodes, nothing plays.
    if  (position >= 0) {
        postList.index = position.coerceIn(postList.posts.indices)

        if (playerRepository.getCurrentPlaylist() != postList) {
            Log.d("NOBEX_V3", "$tag:onItemSelected: Initialize playlist", null)
            playerRepository.initializePlaylist(postList)
        }

        setPlayerState(DrawerState.OPEN)
        handlePlayerAction(PlayerActionModel(PlayerAction.PLAY, true))
    }
}
