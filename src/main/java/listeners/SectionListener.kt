package listeners

import app.model.HeroType
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.home.TileModel

/**
 * Told of clicks in a list of tile sections: a tile, and in the home list's hero the see-more, station switch and
 * detail clicks (which lists without a hero need not handle).
 */
interface SectionListener {
    fun onTileClick(tile: TileModel, section: SectionModelNew?)

    fun onSeeMoreClick() {}

    fun onStationChange(viewType: HeroType) {}

    fun onDetailViewClick() {}
}
