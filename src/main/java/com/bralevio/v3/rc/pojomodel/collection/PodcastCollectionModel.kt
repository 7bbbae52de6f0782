/*
 * Groups filters and posts with a continuous-play flag that defaults to on. update copies each
 * post's tag and time onto its show, clears the show's endless and live flags, and gives every
 * post one cover image.
 */
package com.bralevio.v3.rc.pojomodel.collection

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

data class PodcastCollectionModel(
    val filters: List<FilterModel> = ArrayList(),
    val items: List<PostModel> = ArrayList(),
    var continuousPlay: Boolean = true
) : BaseRefreshModel() {

    fun update(coverImage: String) {
        items.forEach {
            // When a post's show is null, only coverUrl changes for that post.
            it.show?.relatedParentTag = it.parentTag
            it.show?.relatedPostTime = it.time
            it.show?.isEndless = false
            it.show?.isLive = false
            it.coverUrl = coverImage
        }
    }
}
