/*
 * Publishes the given home collection result to the profile view model's events as a loaded state,
 * passing false with it.
 */
package app.viewmodel

import profile.ProfileViewState as ProfileState
import com.bralevio.v3.rc.pojomodel.home.HomeCollectionResult

class ShowShimmerResultJob(
    private val viewModel: ProfileViewModel,
    private val result: HomeCollectionResult,
) {

    suspend fun run() {
        viewModel.eventsLiveData.setValue(ProfileState.LoadedState(result, false))
    }
}
