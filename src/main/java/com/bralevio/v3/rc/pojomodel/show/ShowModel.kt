/*
 * ShowModel holds one Show, compares it with a candidate by id, name and stream URL, and passes
 * device setup down to it. Setup runs on the base model first and then on the held show, whose own
 * setup marks it as endless and live and turns a null dvrUrl into an empty string. The transient
 * fields carry runtime-only state beside the constructor data.
 */
package com.bralevio.v3.rc.pojomodel.show

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.GetInTouchModel
import app.state.DeviceInfo

class ShowModel : BaseRefreshModel() {
    /**
     * Other classes can read the show but cannot replace it.
     */
    var show: Show? = null
        private set

    /**
     * Both sides must be non-null, so two nulls give false even though their null ids compare
     * equal. For example, same showId and streamUrl with a different name also give false.
     */
    fun isSame(show: Show?): Boolean {
        val isHasExist = null != this.show
        val isHasNew = null != show
        val isSameSchedule = this.show?.showId == show?.showId
        val isSameName = this.show?.name == show?.name
        val isSameUrl = this.show?.streamUrl == show?.streamUrl
        return isHasExist && isHasNew && isSameSchedule && isSameName && isSameUrl
    }

    /**
     * The base setup runs before the show's. With no show, only the base setup runs.
     */
    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)
        show?.setupIfNeeded(deviceUtils)
    }

    /**
     * Equality, hashing and copy use only these constructor values, so the transient fields below
     * never affect equality. dvrUrl is a var so that setup can rewrite it.
     */
    data class Show(
        val name: String? = "",
        val title: String = "",
        val subtitle: String = "",
        val description: String = "",
        val summary: String? = "",
        val isPremiumContent: Boolean = false,
        val startTime: String? = "",
        val endTime: String? = "",
        val imageUrl: String? = "",
        val thumbnailUrl: String? = "",
        val showId: String? = "",
        var dvrUrl: String? = "",
        val streamUrl: String? = "",
        val streamUrlType: String? = "",
        val streamLowUrl: String? = "",
        val streamLowUrlType: String? = "",
        val streamHighUrl: String? = "",
        val streamHighUrlType: String? = "",
        val prerollUrl: String? = "",
        val prerollUrlType: String? = "",
        val permaLink: String? = "",
        val downloadUrl: String? = "",
        val downloadUrlType: String? = "",
        val genres: String? = null,
        val shareText: String? = "",
        val getInTouch: GetInTouchModel? = null
    ) : BaseRefreshModel() {

        @Transient
        var coverUrl: String = ""
        @Transient
        var relatedStationId: String = ""
        @Transient
        var relatedPostTime: String = ""
        @Transient
        var relatedParentTag: String = ""
        @Transient
        var isEndless = false
        /**
         * Always forces endless live mode; a missing dvrUrl becomes empty (no DVR).
         */
        override fun setupIfNeeded(deviceUtils: DeviceInfo) {
            super.setupIfNeeded(deviceUtils)
            isEndless = true
            isLive = true
            dvrUrl = dvrUrl.orEmpty()
        }

        @Transient
        var isLive = false
        /**
         * Lists only the constructor properties and leaves out the transient runtime fields.
         */
        override fun toString(): String {
            return "Show(name=$name, title=$title, subtitle=$subtitle, description=$description, summary=$summary, isPremiumContent=$isPremiumContent, startTime=$startTime, endTime=$endTime, imageUrl=$imageUrl, thumbnailUrl=$thumbnailUrl, showId=$showId, dvrUrl=$dvrUrl, streamUrl=$streamUrl, streamUrlType=$streamUrlType, streamLowUrl=$streamLowUrl, streamLowUrlType=$streamLowUrlType, streamHighUrl=$streamHighUrl, streamHighUrlType=$streamHighUrlType, prerollUrl=$prerollUrl, prerollUrlType=$prerollUrlType, permaLink=$permaLink, downloadUrl=$downloadUrl, downloadUrlType=$downloadUrlType, genres=$genres, shareText=$shareText, getInTouch=$getInTouch)"
        }
    }
}
