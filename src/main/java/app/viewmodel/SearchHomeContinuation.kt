/*
 * Requests the SEARCH_HOME endpoint without forcing and ignores the returned result.
 */
package app.viewmodel

import app.domain.ApiEndpoint

internal suspend fun SearchViewModel.requestDefaultHomePage() {
    fetch(ApiEndpoint.SEARCH_HOME, false)
}
