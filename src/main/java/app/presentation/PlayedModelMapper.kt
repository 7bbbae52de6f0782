/*
 * Builds PlayedModel playback entries from show data and returns null when there is no stream URL.
 * It can also size a CardView's corner radius to round the card. One mapper takes a bare Show with
 * an explicit id and tags the entry as a listen-again podcast. The other takes a ShowModel
 * wrapper, falls back to id "1" and empty strings, and tags a live-song stream.
 */
package app.presentation

import androidx.cardview.widget.CardView

import com.bralevio.v3.rc.pojomodel.playback.PlayedModel
import com.bralevio.v3.rc.pojomodel.show.ShowModel

import app.domain.ModelType

import app.model.TileType

object PlayedModelMapper {

    /**
     * onDemand is the inverse of isLive. The image uses coverUrl unless it is empty, in which case
     * imageUrl is used.
     */
    fun showToPlayedModel(show: ShowModel.Show, id: String): PlayedModel? {
        return when (show.streamUrl) {
            null -> null
            else -> PlayedModel(
                modelType = ModelType.PODCAST,
                id = id,
                onDemand = !show.isLive,
                title = show.name ?: "",
                subtitle = show.subtitle,
                description = show.description,
                imageUrl = show.coverUrl.ifEmpty { show.imageUrl },
                streamUrl = show.streamUrl!!,
                dvrUrl = show.dvrUrl ?: "",
                isFavorite = show.isFavorite,
                type = TileType.LISTEN_AGAIN
            )
        }
    }

    fun showModelToPlayedModel(item: ShowModel): PlayedModel? {
        return when (item.show?.streamUrl == null){
            true -> null
            // onDemand is true only when isLive is exactly false.
            false -> PlayedModel(
                modelType = ModelType.LIVE_SONG,
                id = item.show?.showId ?: "1",
                onDemand = item.show?.isLive == false,
                title = item.show?.title ?: "",
                subtitle = item.show?.subtitle ?: "",
                description = item.show?.description ?: "",
                imageUrl = when {
                    // Unlike the first mapper, a null coverUrl also falls back to imageUrl here.
                    item.show?.coverUrl.isNullOrEmpty() -> item.show?.imageUrl
                    else -> item.show?.coverUrl
                },
                streamUrl = item.show?.streamUrl!!,
                dvrUrl = item.show?.dvrUrl ?: "",
                isFavorite = item.isFavorite,
                type = TileType.STREAM
            )
        }
    }

    /**
     * makeCircular(card) and the extension below compile to the same JVM method taking a CardView,
     * so this one is renamed.
     */
    @JvmStatic
    @JvmName("makeCardCircular")
    fun makeCircular(card: CardView) = card.makeCircular()

    /**
     * Integer division halves the measured height, so a 101-pixel card gets radius 50. Before
     * measurement the height is 0 and so is the radius. Only a square card ends up a full circle.
     */
    fun CardView.makeCircular() {
        val maskRadius = measuredHeight / 2
        radius = maskRadius.toFloat()
    }
}

/** Rounds the card into a circle; see [PlayedModelMapper.makeCircular]. */
fun makeCircular(card: CardView) = PlayedModelMapper.makeCircular(card)

/**
 * The top-level function and this extension also share a JVM signature, so the extension gets its
 * own name.
 */
@JvmName("makeCircularExtension")
fun CardView.makeCircular() = PlayedModelMapper.makeCircular(this)
