package app.viewmodel

import app.model.PodcastItem
import com.bralevio.v3.rc.pojomodel.show.ShowModel

/**
 * Maps a show to a podcast section item. The schedule page view model formats its start and end
 * times into a "start-end" label.
 */
internal class ShowItemMapper(private val mapper: SchedulePageViewModel): (ShowModel.Show) -> PodcastItem.PodcastSectionItem?{
        override fun invoke(show: ShowModel.Show): PodcastItem.PodcastSectionItem? {
            // A show without an id or a name maps to null and produces no item.
            val showId = show.showId ?: return null
            val name = show.name ?: return null
            return PodcastItem.PodcastSectionItem(
                showId,
                name,
                "${mapper.formatShowTime(show.startTime)}-${mapper.formatShowTime(show.endTime)}",
                show.imageUrl
            )
        }
    }
