/*
 * Publishes the latest stored search result to subscriptionElementsLD from the main dispatcher.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SearchViewModel.searchResponseCoroutine() {
    withContext(Dispatchers.Main) {
        subscriptionElementsLD.postValue(latestResult.get())
    }
}
