/*
 * Holds the home sections and hero, which Gson fills through the serialized names. setupIfNeeded
 * prepares them before use.
 */
package com.bralevio.v3.rc.pojomodel.home

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.google.gson.annotations.SerializedName

import app.logging.AppLogger as DebugLogger

import app.state.DeviceInfo

class HomeTilesModel : BaseRefreshModel() {

    @SerializedName("sections")
    private val _sections = mutableListOf<SectionModelNew>()
    val sections get() = _sections

    @SerializedName("hero")
    private var _hero: HeroModel? = null
    val hero get() = _hero

    fun addShimmerSection(section: SectionModelNew) {
        this._sections.add(section)
    }

    /**
     * Keeps only sections whose relatedTiles list is not empty; sections still returns all of
     * them.
     */
    fun getFilledSections(): List<SectionModelNew> {
        return this._sections.filter { it.relatedTiles.isNotEmpty() }.toList()
    }

    override fun setupIfNeeded(deviceUtils: DeviceInfo) {
        super.setupIfNeeded(deviceUtils)
        // Ensures there is at least one section, so an empty list falls back to the default
        // section.
        if (this._sections.isEmpty()) _sections.add(SectionModelNew.getDefaultSection())
        // Runs after the default section is added, so that section is set up too.
        this.sections.forEach {
            // fill in the data
            it.setupIfNeeded(deviceUtils)
        }
        DebugLogger.d("$TAG: Started filtering the Tiles model to specific section model")
    }
}
