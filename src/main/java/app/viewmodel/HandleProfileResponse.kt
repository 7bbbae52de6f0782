/*
 * Copies whatever pendingResult currently holds into eventsLiveData for its observers.
 */
package app.viewmodel

internal fun ProfileViewModel.handleProfileResponse() {
    eventsLiveData.value = pendingResult.get()
}
