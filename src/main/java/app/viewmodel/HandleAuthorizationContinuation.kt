/*
 * Delegates to the profile view model's authorization handling and returns its result.
 */
package app.viewmodel

class HandleAuthorizationContinuation(
    private val profileViewModel: ProfileViewModel
) {
    suspend operator fun invoke() = profileViewModel.handleAuthorization()
}
