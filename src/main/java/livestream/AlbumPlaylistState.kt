package livestream

import com.bralevio.v3.rc.pojomodel.show.ShowModel

/** The live stream of the main show, followed through the show updates only. */
class AlbumPlaylistState(show: ShowModel) : LivePlaylistState(show)
