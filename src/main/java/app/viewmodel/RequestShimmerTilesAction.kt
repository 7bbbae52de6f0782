/*
 * Computes a fixed-height tile size for a section using the podcast view model's size utilities.
 */
package app.viewmodel

import android.content.Context
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew

internal inline fun requestShimmerTilesAction(
        viewModel: PodcastViewModel,
        context: Context,
        section: SectionModelNew
) = viewModel.sizeUtils.computeFixedHeightTileSize(context, section)
