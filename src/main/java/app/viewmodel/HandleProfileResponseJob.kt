/*
 * Calls the profile view model's response handler with both arguments null.
 */
package app.viewmodel

/**
 * Resumes [ProfileViewModel.handleResponse].
 */
suspend fun handleProfileResponseJob(viewModel: ProfileViewModel) {
    viewModel.handleResponse(null, null)
}
