/*
 * Returns a fresh RepositoryCache on each call, ignoring p1 entirely.
 */
package com.bralevio.v3.di

import app.repository.RepositoryCache

object RepositoryCacheBinding : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any {
        return RepositoryCache()
    }
}
