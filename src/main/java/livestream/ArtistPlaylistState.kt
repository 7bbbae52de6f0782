package livestream

import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel

/**
 * The live stream of the song station: the station's stream, titled with the song playing now
 * (artist as subtitle) once the station reports it.
 */
class ArtistPlaylistState(show: ShowModel) : LivePlaylistState(show) {
    override fun current(): PlayedModel? {
        val live = super.current() ?: return null
        val playing = song?.getCurrentSong() ?: return live
        return live.copy(
            title = playing.title ?: live.title,
            subtitle = playing.artist ?: live.subtitle,
            imageUrl = playing.imageUrl ?: live.imageUrl,
        )
    }
}
