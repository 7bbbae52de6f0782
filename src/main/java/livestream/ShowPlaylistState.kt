package livestream

import com.bralevio.v3.rc.pojomodel.show.ShowModel

/** The live stream of the show station. */
class ShowPlaylistState(show: ShowModel) : LivePlaylistState(show)
