/*
 * Holds a collection post's display fields, media sizes, links and an optional show, on top of
 * BaseRefreshModel. Setting coverUrl also updates the attached show, and collectionType maps the
 * string type to a ContentCategory by keyword lookup.
 */
package com.bralevio.v3.rc.pojomodel.collection

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import app.domain.ContentCategory

data class PostModel(
    var type: String = "",
    var id: String = "",
    var title: String = "",
    var subtitle: String = "",
    var time: String = "",
    var imageUrl: String = "",
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    var clickUrl: String = "",
    var thumbnailUrl: String = "",
    var thumbnailHeight: Int = 0,
    var thumbnailWidth: Int = 0,
    var show: ShowModel.Show? = null,
    var likeID: String = "",
    var shareLink: String = "",
    var videoID: String = "",
    var buyUrl: String = "",
    var summary: String = "",
    var browser: Boolean = false,
    var listname: String = "",
    var source: String = "",
    var parentTag: String = ""
) : BaseRefreshModel() {

    @Transient
    var coverUrl: String = ""
        set(value) {
            // With no show attached, only this model's own field changes.
            show?.coverUrl = value
            field = value

        }

    // The first category that lists this post's type among its keywords, else UNKNOWN.
    val collectionType: ContentCategory
        get() {
            val type = this.type
            ContentCategory.values().forEach { category ->
                category.keywords.forEach {
                    // This returns from the getter itself, so the first match in enum declaration
                    // order wins, even if later categories share the keyword.
                    if (it == type) return category
                }
            }
            return ContentCategory.UNKNOWN
        }
}
