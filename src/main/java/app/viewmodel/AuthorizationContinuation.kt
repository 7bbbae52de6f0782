/*
 * Publishes the given authorization state to the profile view model's events live data when
 * invoked.
 */
package app.viewmodel

import profile.ProfileViewState.Authorization

internal class AuthorizationContinuation(
    private val viewModel: ProfileViewModel,
    private val authorization: Authorization
) {
    suspend operator fun invoke() {
        viewModel.eventsLiveData.value = authorization
    }
}
