/*
 * Asks the view model's size helper for the tile grid size of one podcast section, using the given
 * context, and returns whatever that call gives back, typed as Any?.
 */
package app.viewmodel

import android.content.Context
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew
import kotlinx.coroutines.CoroutineScope

/**
 * Kotlin coroutine that computes the tile grid size for a podcast section.
 */
internal class InvalidatePodcastsContinuation2(private val viewModel: PodcastViewModel,
                                                      private val context: Context,
                                                      private val section: SectionModelNew) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return this.viewModel.sizeUtils.computeTileGridSize(this.context, this.section)
    }

}
