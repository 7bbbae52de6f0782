/*
 * Groups a profile view model, context and section, so that invoking the group returns that
 * section's fixed-height tile size.
 */
package app.viewmodel

import android.content.Context
import com.bralevio.v3.rc.pojomodel.home.SectionModelNew

class ShimmeringContentLoader(
    val viewModel: ProfileViewModel,
    val context: Context,
    val section: SectionModelNew,
)

suspend operator fun ShimmeringContentLoader.invoke() =
    viewModel.sizeUtils.computeFixedHeightTileSize(context, section)
