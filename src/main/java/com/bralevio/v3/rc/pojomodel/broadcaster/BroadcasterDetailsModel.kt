/*
 * Wraps one BroadcasterModel and derives display sections from it. setupIfNeeded runs the base
 * setup and then rebuilds sections, so sections stays empty until that or setupSections is called.
 * Because sections is JVM-transient, Gson skips it when serializing.
 */
package com.bralevio.v3.rc.pojomodel.broadcaster

import androidx.annotation.Keep

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

import app.state.DeviceInfo

@Keep
data class BroadcasterDetailsModel(
    var broadcaster: BroadcasterModel = BroadcasterModel()
) : BaseRefreshModel() {
    // Built from the broadcaster's programs and recent episodes; not serialized.
    @Transient
    val sections: MutableList<BroadcasterSection> = mutableListOf()



    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)
        setupSections()
    }

    /**
     * Clears the list first, so repeated setup never duplicates entries. Then it adds a programs
     * section headed with the broadcaster's title and an all-broadcasts section for
     * recentEpisodes, skipping any empty list. The result is zero to two sections in that order.
     */
    fun setupSections() {
        sections.clear()
        if (broadcaster.programs.isNotEmpty()) {
            BroadcasterSection("התכניות של ${broadcaster.title}", broadcaster.programs).let {
                sections.add(it)
            }
        }
        if (broadcaster.recentEpisodes.isNotEmpty()) {
            BroadcasterSection("כל השידורים", broadcaster.recentEpisodes).let {
                sections.add(it)
            }
        }
    }


}
