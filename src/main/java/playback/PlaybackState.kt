package playback

import com.bralevio.v3.rc.pojomodel.playback.PlayedModel

/**
 * A playlist: a cursor over the items the player plays, each handed out as a [PlayedModel].
 */
interface PlaybackState {
    fun previous(): PlayedModel?

    fun next(): PlayedModel?

    fun current(): PlayedModel?

    fun hasNext(): Boolean

    fun reset()

    fun release()

    fun currentItem(): PlayedModel? = current()

    fun getCurrentModel(): PlayedModel? = current()

    fun getPlayedModel(): PlayedModel? = current()

    /** The current item's stream, or null when there is none. */
    val stream: String?
        get() = current()?.streamUrl
}
