package livestream

import app.domain.ModelType
import app.presentation.PlayedModelMapper
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import dvr.DvrPlayer

/**
 * A station's live stream: one item, the show on air, which has no next or previous. A show with
 * a DVR stream can be played back from an offset ([DvrPlayer]).
 */
abstract class LivePlaylistState(var show: ShowModel) : DvrPlayer {
    /** The song playing now, when the station reports one. */
    var song: PlayingSongModel? = null

    var currentSong: PlayingSongModel?
        get() = song
        set(value) {
            song = value
        }

    private var offset = 1f

    override fun updateOffset(fraction: Float) {
        offset = fraction
    }

    /** The live item, or its DVR stream while the offset is below 1 and the show has one. */
    override fun current(): PlayedModel? {
        val live = PlayedModelMapper.showModelToPlayedModel(show) ?: return null
        return if (offset < 1f && live.isDvrAvailable) live.copy(modelType = ModelType.DVR) else live
    }

    override fun previous(): PlayedModel? = null

    override fun next(): PlayedModel? = null

    override fun hasNext(): Boolean = false

    override fun reset() {
        offset = 1f
    }

    override fun release() {
    }
}
