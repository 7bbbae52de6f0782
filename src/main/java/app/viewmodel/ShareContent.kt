/*
 * Holds what is being shared: a song, a show, a station or a station id. Each is optional and null
 * by default.
 */
package app.viewmodel

import com.bralevio.v3.rc.pojomodel.StationModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.song.SongModel

data class ShareContent(val song: SongModel? = null,
                                 val show: ShowModel.Show? = null,
                                 val station: StationModel? = null,
                                 val stationId: String? = null)
