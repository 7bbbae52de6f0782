package app.presentation

import com.bralevio.v3.rc.pojomodel.ClientFeaturesModel
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew

object HomeSectionMapper {

    /**
     * id is the section order as text, so sections with the same order share an id. Tile margins
     * are always off here.
     */
    fun SectionModelNew.toSectionWithColumns(numColumns: Int): HomeViewItem.Section {
        return HomeViewItem.Section(
            id = order.toString(),
            sectionModel = this,
            numColumns = numColumns,
            tilesMarginEnabled = false
        )
    }

    /**
     * Without a model, the section gets one column and margins on. Margins are off only when
     * tilesMarginEnabled is exactly false.
     */
    fun toSection(smn: SectionModelNew, model: ClientFeaturesModel?): HomeViewItem.Section {
        return HomeViewItem.Section(
            id = smn.order.toString(),
            sectionModel = smn,
            numColumns = model?.numOfColumns ?: 1,
            tilesMarginEnabled = model?.tilesMarginEnabled != false
        )
    }
}
