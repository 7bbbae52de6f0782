/*
 * Fills a small tile from one podcast-section item. Each item kind is first reduced to a title,
 * subtitle and image URL, which then fill the tile the same way. Every bind resets the click
 * listener, so a recycled holder clicks its new item.
 */
package ke

import ad.PodcastSectionAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.tiles.SmallTile
import app.model.PodcastItem
import com.bralevio.galatz.rc.R

/**
 * A show or song of the schedule as a small tile: name, time or description, image. A click hands
 * the item to the listener.
 */
class SectionViewHolder(val tileView: SmallTile) : RecyclerView.ViewHolder(tileView) {

    fun bind(listener: PodcastSectionAdapter.ItemClickListener?, item: PodcastItem) {
        // The when lists every PodcastItem kind, so it needs no else. A title item gets an empty
        // subtitle and a null image URL.
        val (title, subtitle, imageUrl) = when (item) {
            is PodcastItem.PodcastSectionItem -> Triple(item.title, item.time, item.imageUrl)
            is PodcastItem.PlaylistItem -> Triple(item.title, item.description, item.imageUrl)
            is PodcastItem.ShowItem -> Triple(item.show.name.orEmpty(), item.time, item.show.imageUrl)
            is PodcastItem.PodcastTitleItem -> Triple(item.title, "", null)
        }
        tileView.podcastPlayButton.visibility = View.GONE
        tileView.podcastTitle.text = title
        tileView.podcastSubtitle.text = subtitle
        // An empty subtitle, as a title item always has, hides the line.
        tileView.podcastSubtitle.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        tileView.loadImage(R.mipmap.ic_launcher, imageUrl)
        // With a null listener the click does nothing.
        tileView.setOnClickListener { listener?.onItemClick(item) }
    }
}
