package app.model

import com.bralevio.v3.rc.pojomodel.show.ShowModel

/**
 * A row of the schedule list: a day's title, a show or song of the playlist, or a show with its start time.
 */
sealed class PodcastItem {
    data class PodcastTitleItem(val title: String) : PodcastItem()

    data class PodcastSectionItem(val showId: String, val title: String, val time: String, val imageUrl: String?) :
        PodcastItem()

    data class PlaylistItem(val title: String, val description: String, val imageUrl: String?) : PodcastItem()

    data class ShowItem(val show: ShowModel.Show, val time: String) : PodcastItem()
}
