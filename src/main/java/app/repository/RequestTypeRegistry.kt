package app.repository

import app.domain.ApiEndpoint
import kotlinx.coroutines.Job

class RequestTypeRegistry {
    val registryA = mutableMapOf<Any,Any>()
    val registryB = mutableMapOf<Any,Any>()
    val typesByKey = mutableMapOf<String, MutableSet<ApiEndpoint>>()

    /**
     * True only if some key other than the given one has this endpoint.
     */
    fun isTypeUsedElsewhere(requestType: ApiEndpoint, key: String): Boolean {
        return typesByKey.any { (otherKey, types) ->
            otherKey != key && types.contains(requestType)
        }
    }

    fun addTypeForKey(requestType: ApiEndpoint, key: String) {
        // An empty set is replaced by a fresh one. Adding the same endpoint twice has no effect.
        val types = typesByKey[key]?.takeIf { it.isNotEmpty() } ?: mutableSetOf()
        types.add(requestType)
        typesByKey[key] = types
    }

    /**
     * The pending refresh job of each endpoint (NobexRepository starts one per endpoint whose reply asks to
     * be refreshed).
     */
    val jobs = mutableMapOf<ApiEndpoint, Job>()

    val jobsByType: MutableMap<ApiEndpoint, Job>
        get() = jobs

    fun addKey(requestType: ApiEndpoint, key: String) = addTypeForKey(requestType, key)

    /**
     * Drops the endpoint from the key (none when key is null) and tells whether some key still wants it
     * refreshed.
     */
    fun removeKey(requestType: ApiEndpoint, key: String?): Boolean {
        if (key != null) typesByKey[key]?.remove(requestType)
        return typesByKey.values.any { it.contains(requestType) }
    }

    /**
     * Cancels the refresh jobs that only this key wanted.
     */
    fun stopLocalCache(key: String) {
        typesByKey.remove(key)?.forEach { type ->
            if (!removeKey(type, null)) jobs.remove(type)?.cancel()
        }
    }
}
