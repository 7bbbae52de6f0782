/*
 * Routes a finished request result to the profile view model. A successful personal-area result
 * carrying a HomeTilesModel is handed to handleHomeTiles, and other request types are only logged.
 */
package app.viewmodel

import app.logging.AppLogger as DebugLogger

import android.content.Context
import app.domain.ApiEndpoint
import com.bralevio.v3.rc.pojomodel.home.HomeTilesModel
import com.bralevio.v3.rc.repository.response.NobexRequestResult
import com.bralevio.v3.rc.repository.response.Success

internal class ModelChangeContinuation(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val result: NobexRequestResult?
) {
    suspend operator fun invoke() {
        val model: HomeTilesModel
        // A null or non-Success result does nothing.
        if (result is Success) {
            val type = result.requestType
            // A response model that is not a HomeTilesModel ends the call before the type check,
            // so it is not logged either.
            model = result.responseModel as? HomeTilesModel ?: return
            if (type == ApiEndpoint.PERSONAL_AREA){
                ProfileViewModel.handleHomeTiles(viewModel, context, model)
            }
            else {
                val message = viewModel.tag + ": Unsupported request type: $type"
                DebugLogger.debug(message)
            }
        }
    }


}
