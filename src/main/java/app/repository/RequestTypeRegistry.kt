package app.repository

import app.domain.ApiEndpoint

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
}
