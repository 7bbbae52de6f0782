/*
 * Periodically forces a remote refresh of one cached endpoint. Each pass first waits delayMillis,
 * so nothing is fetched at start, then calls requestModel with forceRemote set, until the scope is
 * no longer active.
 */
package app.repository

import app.domain.ApiEndpoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class CacheRefresherJob(
    private val delayMillis: Long,
    private val repository: NobexRepository,
    private val cacheKey: String,
    private val cacheEntry: ApiEndpoint,
) {

    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(delayMillis)
            repository.requestModel(cacheKey, cacheEntry, forceRemote = true)
        }
    }
}
