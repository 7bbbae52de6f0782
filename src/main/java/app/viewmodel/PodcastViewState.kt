package app.viewmodel

import com.bralevio.v3.rc.pojomodel.collection.PodcastCollectionResult
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem

/**
 * The podcast page: all its sections, or one section redrawn (its favourite flags changed).
 */
sealed class PodcastViewState {
    class Loaded(val result: PodcastCollectionResult) : PodcastViewState()

    /** The section at [index] of the last Loaded result is now [section]. */
    class SectionUpdated(val section: HomeViewItem.Section, val index: Int) : PodcastViewState()
}
