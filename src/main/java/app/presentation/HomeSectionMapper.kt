/*
 * Wraps a SectionModelNew in a HomeViewItem.Section whose id is the section's order as text. One
 * path takes a fixed column count and turns margins off. The other reads columns and margins from
 * an optional ClientFeaturesModel. The top-level extensions forward into the object.
 */
package app.presentation

import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew

object HomeSectionMapper {

    /**
     * The wrapper and the member extension below would both compile to one JVM method taking a
     * SectionModelNew and an int, so the wrapper gets another JVM name.
     */
    @JvmName("sectionWithColumns")
    fun toSectionWithColumns(section: SectionModelNew, numColumns: Int) = section.toSectionWithColumns(numColumns)

    fun SectionModelNew.toSectionWithColumns(numColumns: Int): HomeViewItem.Section {
        return HomeViewItem.Section(
            id = order.toString(),
            section = this,
            columnCount = numColumns,
            isMarginEnabled = false
        )
    }

    /**
     * With no model, columns default to 1 and margins stay on. Margins turn off only when
     * tilesMarginEnabled is exactly false, so a null flag keeps them on.
     */
    fun toSection(smn: SectionModelNew, model: ClientFeaturesModel?): HomeViewItem.Section {
        return HomeViewItem.Section(
            id = smn.order.toString(),
            section = smn,
            columnCount = model?.numOfColumns ?: 1,
            isMarginEnabled = model?.tilesMarginEnabled != false
        )
    }
}

fun SectionModelNew.toSectionWithColumns(numColumns: Int) = HomeSectionMapper.toSectionWithColumns(this, numColumns)

fun SectionModelNew.toSection(model: ClientFeaturesModel?) = HomeSectionMapper.toSection(this, model)
