/*
 * Works out what to share for the content now playing and asks the view to open the share flow.
 * The type of the player repository's current playlist decides whether a song or a show is shared.
 * Each is paired with a station looked up in the client features by a fixed key, and the result is
 * posted as a navigation event on the view model's state. Nothing is posted when no playlist is
 * set or the playlist type has no branch below.
 */
package app.viewmodel

import livestream.AlbumPlaylistState
import livestream.ArtistPlaylistState
import player.playlist.PostPlaylist
import player.playlist.SectionPlaylist
import player.playlist.ShowPlaylist
import app.viewstate.PlaybackActivityActionState
import kotlinx.coroutines.CoroutineScope

/**
 * Kotlin coroutine for sharing a song or show.
 */
class ShareContentContinuation(private val viewModel: PlaybackActivityViewModel) : suspend (CoroutineScope) -> Unit {

    /**
     * If the client features come back null, the station is just null and the song or show is
     * still shared.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Get current playlist.
        val playlist = viewModel.playerRepository.currentPlaylist ?: return

        // Get features, which includes station info for song/show sharing.
        val clientFeatures = viewModel.repository.fetchClientFeatures(viewModel.tag, forceRemote = false)

        // Get station and current song or show based on playlist type.
        val shareContent = when (playlist) {
            is ArtistPlaylistState -> {
                // Song.
                val station = clientFeatures?.stations?.get("91328")
                // The song branch shares the current song with its own station key, the only
                // branch that uses that key.
                ShareContent(
                        song = playlist.currentSong?.getCurrentSong(),
                        station = station,
                        stationId = "91328"
                )
            }
            is AlbumPlaylistState -> {
                // Album playlists share the show held in their show wrapper, under the same
                // station key as every other show branch.
                val station = clientFeatures?.stations?.get("91324")
                ShareContent(
                        show = playlist.show?.show,
                        station = station,
                        stationId = "91324"
                )
            }
            is ShowPlaylist -> {
                // Playlist of shows.
                val station = clientFeatures?.stations?.get("91324")
                // getOrNull turns an index past the end into a null show instead of throwing; for
                // example, index 3 on a list of 3 shows gives null.
                ShareContent(
                        show = playlist.shows.getOrNull(playlist.index),
                        station = station,
                        stationId = "91324"
                )
            }
            is SectionPlaylist -> {
                // Show.
                val station = clientFeatures?.stations?.get("91324")
                ShareContent(
                        show = playlist.shows.getOrNull(playlist.index),
                        station = station,
                        stationId = "91324"
                )
            }
            is PostPlaylist -> {
                // Post.
                val station = clientFeatures?.stations?.get("91324")
                // A post contributes the show attached to the post at the current index, and a
                // missing post gives a null show.
                ShareContent(
                        show = playlist.posts.getOrNull(playlist.index)?.show,
                        station = station,
                        stationId = "91324"
                )
            }
            else -> null
        }

        // Other playlist types have nothing to share.
        shareContent ?: return

        // Send event to view to handle the share.
        viewModel.mutableState.postValue(PlaybackActivityActionState.ViewEventNavigate(shareContent))
    }

}
