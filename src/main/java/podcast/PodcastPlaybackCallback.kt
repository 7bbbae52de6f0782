package podcast

import app.domain.ApiEndpoint
import app.model.TileType
import app.repository.NobexRepository
import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionModel
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import com.bralevio.v3.rc.pojomodel.show.ShowModel

/**
 * Loads the "see more" podcasts of a section for SectionPlaylist, so playback goes on past the
 * tiles the section shows.
 */
class PodcastPlaybackCallback(private val repository: NobexRepository) {

    /**
     * The shows of the collection behind the section's SEE_MORE tile, in order; empty when the
     * section has no such tile or the request fails. The podcasts request takes its station from
     * the current tile, so the SEE_MORE tile is current while it runs and the previous one after.
     */
    suspend fun load(section: SectionModelNew): List<ShowModel.Show> {
        val seeMore = section.relatedTiles.firstOrNull { it.item?.tileType == TileType.SEE_MORE } ?: return emptyList()
        val previous = repository.getCurrentTile()
        repository.selectTile(seeMore, 0)
        val result = try {
            repository.requestModel("", ApiEndpoint.PODCAST, true)
        } finally {
            repository.selectTile(previous, 0)
        }
        val collection = result.responseModel as? PodcastCollectionModel ?: return emptyList()
        return collection.items.mapNotNull { it.show }
    }
}

/** The loader SectionPlaylist takes. */
typealias DefaultPodcastPlaybackCallback = PodcastPlaybackCallback
