/*
 * Steps through a fixed list of posts with one cursor and hands each post to the player as a
 * PlayedModel built from its show and id. previous and next move index only when a post sits at
 * the new position, and return null past either end; current and hasNext read without moving it.
 */
package player.playlist

import com.bralevio.v3.rc.pojomodel.collection.PostModel
import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import app.presentation.PlayedModelMapper
import playback.PlaybackState

class PostPlaylist(private val items: List<PostModel>):PlaybackState {
    var index = 0
    override fun previous(): PlayedModel? {
        val i = index - 1
        if(i < 0)return null
        val post = items.getOrNull(i)
        if(post != null)index = i
        // Null when the post lacks an id or a show, yet index has already moved, so the cursor can
        // rest on a post that maps to nothing.
        return post?.id?.let { id-> post.show?.let { show->PlayedModelMapper.showToPlayedModel(show,id) } }
    }

    override fun next(): PlayedModel? {
        val i = index + 1
        if(i > items.lastIndex)return null
        val post = items.getOrNull(i)
        if(post != null)index = i
        return post?.id?.let { id-> post.show?.let { show->PlayedModelMapper.showToPlayedModel(show,id) } }
    }

    override fun current(): PlayedModel? {
        val post = items.getOrNull(index)
        return post?.id?.let { id-> post.show?.let { show->PlayedModelMapper.showToPlayedModel(show,id) } }
    }

    override fun hasNext(): Boolean = items.getOrNull(index + 1) != null

    override fun reset() {
        index = 0
    }

    override fun release() {
    }

    /** The posts of the playlist, in order. */
    val posts: List<PostModel>
        get() = items
}
